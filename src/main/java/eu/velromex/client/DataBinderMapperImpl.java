/*
 * Turns an inflated view and a layout resource id into the matching generated binding for the app
 * module's 22 data binding layouts. A layout id is first mapped to a small local number, which
 * picks a switch case. The view's tag must then equal that layout's single accepted tag string, or
 * the call throws. Two static tables answer the reverse questions: a tag string back to its layout
 * id, and a variable id back to its name. collectDependencies names two further mappers for the
 * modules this one builds on.
 */
package eu.velromex.client;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import eu.velromex.client.databinding.DriverSelectedItemBindingImpl;
import eu.velromex.client.databinding.FragmentChatBindingImpl;
import eu.velromex.client.databinding.FragmentCorporateBindingImpl;
import eu.velromex.client.databinding.FragmentDebugBindingImpl;
import eu.velromex.client.databinding.FragmentFavouriteAddressesBindingImpl;
import eu.velromex.client.databinding.FragmentMyAccountBindingImpl;
import eu.velromex.client.databinding.FragmentOrderDetailsBindingImpl;
import eu.velromex.client.databinding.FragmentOrderOptionsBindingImpl;
import eu.velromex.client.databinding.FragmentOrderStartBindingImpl;
import eu.velromex.client.databinding.FragmentOrderTripBindingImpl;
import eu.velromex.client.databinding.FragmentOrdersHistoryBindingImpl;
import eu.velromex.client.databinding.FragmentPaymentMethodBindingImpl;
import eu.velromex.client.databinding.FragmentPickMapAddressBindingImpl;
import eu.velromex.client.databinding.FragmentPrivacyPolicyBindingImpl;
import eu.velromex.client.databinding.FragmentRegisterPhoneBindingImpl;
import eu.velromex.client.databinding.FragmentRegisterSmsBindingImpl;
import eu.velromex.client.databinding.FragmentRetryPaymentBindingImpl;
import eu.velromex.client.databinding.FragmentSaveFavouriteAddressBindingImpl;
import eu.velromex.client.databinding.FragmentSetFixedAddressBindingImpl;
import eu.velromex.client.databinding.FragmentTermsConditionsBindingImpl;
import eu.velromex.client.databinding.PaymentMethodItemBindingImpl;
import eu.velromex.client.databinding.PaymentMethodLayoutBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a key it lacks, so 0 can
   * only mean a layout this mapper does not handle.
   */
  private static final int LAYOUT_DRIVERSELECTEDITEM = 1;

  private static final int LAYOUT_FRAGMENTCHAT = 2;

  private static final int LAYOUT_FRAGMENTCORPORATE = 3;

  private static final int LAYOUT_FRAGMENTDEBUG = 4;

  private static final int LAYOUT_FRAGMENTFAVOURITEADDRESSES = 5;

  private static final int LAYOUT_FRAGMENTMYACCOUNT = 6;

  private static final int LAYOUT_FRAGMENTORDERDETAILS = 7;

  private static final int LAYOUT_FRAGMENTORDEROPTIONS = 8;

  private static final int LAYOUT_FRAGMENTORDERSTART = 9;

  private static final int LAYOUT_FRAGMENTORDERTRIP = 10;

  private static final int LAYOUT_FRAGMENTORDERSHISTORY = 11;

  private static final int LAYOUT_FRAGMENTPAYMENTMETHOD = 12;

  private static final int LAYOUT_FRAGMENTPICKMAPADDRESS = 13;

  private static final int LAYOUT_FRAGMENTPRIVACYPOLICY = 14;

  private static final int LAYOUT_FRAGMENTREGISTERPHONE = 15;

  private static final int LAYOUT_FRAGMENTREGISTERSMS = 16;

  private static final int LAYOUT_FRAGMENTRETRYPAYMENT = 17;

  private static final int LAYOUT_FRAGMENTSAVEFAVOURITEADDRESS = 18;

  private static final int LAYOUT_FRAGMENTSETFIXEDADDRESS = 19;

  private static final int LAYOUT_FRAGMENTTERMSCONDITIONS = 20;

  private static final int LAYOUT_PAYMENTMETHODITEM = 21;

  /**
   * The highest local number, 22, equals the entry count of each lookup table and the capacity
   * given to both.
   */
  private static final int LAYOUT_PAYMENTMETHODLAYOUT = 22;

  /**
   * Keyed by R.layout resource id, valued by the local numbers above; filled once when the class
   * is initialised and only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Each layout is registered here and again in InnerLayoutIdLookup under its tag. Adding a
    // layout therefore needs both entries, a constant and a switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.driver_selected_item, LAYOUT_DRIVERSELECTEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.fragment_corporate, LAYOUT_FRAGMENTCORPORATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.fragment_debug, LAYOUT_FRAGMENTDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.fragment_favourite_addresses, LAYOUT_FRAGMENTFAVOURITEADDRESSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.fragment_my_account, LAYOUT_FRAGMENTMYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.fragment_order_details, LAYOUT_FRAGMENTORDERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.fragment_order_options, LAYOUT_FRAGMENTORDEROPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.fragment_order_start, LAYOUT_FRAGMENTORDERSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.fragment_order_trip, LAYOUT_FRAGMENTORDERTRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.fragment_orders_history, LAYOUT_FRAGMENTORDERSHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.fragment_payment_method, LAYOUT_FRAGMENTPAYMENTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.fragment_pick_map_address, LAYOUT_FRAGMENTPICKMAPADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.fragment_privacy_policy, LAYOUT_FRAGMENTPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.fragment_register_phone, LAYOUT_FRAGMENTREGISTERPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.fragment_register_sms, LAYOUT_FRAGMENTREGISTERSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.fragment_retry_payment, LAYOUT_FRAGMENTRETRYPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.fragment_save_favourite_address, LAYOUT_FRAGMENTSAVEFAVOURITEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.fragment_set_fixed_address, LAYOUT_FRAGMENTSETFIXEDADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.fragment_terms_conditions, LAYOUT_FRAGMENTTERMSCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.payment_method_item, LAYOUT_PAYMENTMETHODITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.velromex.client.R.layout.payment_method_layout, LAYOUT_PAYMENTMETHODLAYOUT);
  }

  /**
   * Resolves layoutId to a local number, then checks the root view's tag against that layout's
   * fixed string. A null result means this mapper does not handle the layout. Example:
   * R.layout.fragment_chat gives 2, the tag must be "layout/fragment_chat_0", and a
   * FragmentChatBindingImpl is built on that view with the given component.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for any id not put in the static block, and the next test turns
    // that 0 into the null result.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts read the tag, so an untagged view paired with an unknown id returns null
    // rather than throwing.
    if(localizedLayoutId > 0) {
      // The tag is compared with a fixed string per layout, so the view must come from the layout
      // that the id names.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: an exact String.equals test on the tag, then either a new
      // binding or an IllegalArgumentException quoting the tag received. Only the "_0" form is
      // accepted for each layout.
      switch(localizedLayoutId) {
        case  LAYOUT_DRIVERSELECTEDITEM: {
          if ("layout/driver_selected_item_0".equals(tag)) {
            return new DriverSelectedItemBindingImpl(component, view);
          }
          // Reached when, for example, a driver_selected_item id is paired with a view inflated
          // from another layout, whose tag then differs.
          throw new IllegalArgumentException("The tag for driver_selected_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHAT: {
          if ("layout/fragment_chat_0".equals(tag)) {
            return new FragmentChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCORPORATE: {
          if ("layout/fragment_corporate_0".equals(tag)) {
            return new FragmentCorporateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_corporate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEBUG: {
          if ("layout/fragment_debug_0".equals(tag)) {
            return new FragmentDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVOURITEADDRESSES: {
          if ("layout/fragment_favourite_addresses_0".equals(tag)) {
            return new FragmentFavouriteAddressesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favourite_addresses is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYACCOUNT: {
          if ("layout/fragment_my_account_0".equals(tag)) {
            return new FragmentMyAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERDETAILS: {
          if ("layout/fragment_order_details_0".equals(tag)) {
            return new FragmentOrderDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDEROPTIONS: {
          if ("layout/fragment_order_options_0".equals(tag)) {
            return new FragmentOrderOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_options is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERSTART: {
          if ("layout/fragment_order_start_0".equals(tag)) {
            return new FragmentOrderStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_start is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERTRIP: {
          if ("layout/fragment_order_trip_0".equals(tag)) {
            return new FragmentOrderTripBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_trip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERSHISTORY: {
          if ("layout/fragment_orders_history_0".equals(tag)) {
            return new FragmentOrdersHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_orders_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTMETHOD: {
          if ("layout/fragment_payment_method_0".equals(tag)) {
            return new FragmentPaymentMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_method is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPICKMAPADDRESS: {
          if ("layout/fragment_pick_map_address_0".equals(tag)) {
            return new FragmentPickMapAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pick_map_address is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACYPOLICY: {
          if ("layout/fragment_privacy_policy_0".equals(tag)) {
            return new FragmentPrivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERPHONE: {
          if ("layout/fragment_register_phone_0".equals(tag)) {
            return new FragmentRegisterPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERSMS: {
          if ("layout/fragment_register_sms_0".equals(tag)) {
            return new FragmentRegisterSmsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_sms is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRETRYPAYMENT: {
          if ("layout/fragment_retry_payment_0".equals(tag)) {
            return new FragmentRetryPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_retry_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAVEFAVOURITEADDRESS: {
          if ("layout/fragment_save_favourite_address_0".equals(tag)) {
            return new FragmentSaveFavouriteAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_save_favourite_address is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETFIXEDADDRESS: {
          if ("layout/fragment_set_fixed_address_0".equals(tag)) {
            return new FragmentSetFixedAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_fixed_address is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTERMSCONDITIONS: {
          if ("layout/fragment_terms_conditions_0".equals(tag)) {
            return new FragmentTermsConditionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terms_conditions is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTMETHODITEM: {
          if ("layout/payment_method_item_0".equals(tag)) {
            return new PaymentMethodItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_method_item is invalid. Received: " + tag);
        }
        // Last case; no local number outside 1 to 22 can arrive, since only these values were
        // stored in the lookup.
        case  LAYOUT_PAYMENTMETHODLAYOUT: {
          if ("layout/payment_method_layout_0".equals(tag)) {
            return new PaymentMethodLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_method_layout is invalid. Received: " + tag);
        }
      }
    }
    // Also reached for layoutId 0 or any resource id the static block did not register.
    return null;
  }

  /**
   * Variant for content made of several sibling root views, of which only the first view's tag is
   * checked. A null or empty array returns null before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // A null tag on the first view throws here even though no case follows.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout in this module has a case here, so a known layout with a tagged first view still
      // ends at null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check: "layout/fragment_chat_0" gives R.layout.fragment_chat. A null tag,
   * or any string not in the table, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The Integer is unboxed only after the null test, since HashMap.get returns null for a
    // missing key.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a variable id to its name through InnerBrLookup, for example 3 to "mainViewModel" as in
   * BR.mainViewModel. An id outside 0 to 11 gives null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list on each call holding the base adapters mapper and the library module's
   * mapper, in that order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new eu.velromex.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so by Java's class initialisation rules its table is built only when
   * convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    /**
     * Twelve entries, ids 0 to 11, matching the constants in BR one for one; a new variable needs
     * an entry here as well.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "canChange");
      sKeys.put(2, "changeCallback");
      sKeys.put(3, "mainViewModel");
      sKeys.put(4, "model");
      sKeys.put(5, "numPadListener");
      sKeys.put(6, "orderCancelCallback");
      sKeys.put(7, "orderState");
      sKeys.put(8, "paymentMethod");
      sKeys.put(9, "pickupTime");
      sKeys.put(10, "pinCode");
      sKeys.put(11, "viewModel");
    }
  }

  /**
   * Also a separate holder class, initialised on the first getLayoutId call that gets past the
   * null test.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Maps each tag string to its R.layout id for the same 22 layouts as
     * INTERNAL_LAYOUT_ID_LOOKUP. Each key is exactly the tag that getDataBinder accepts for that
     * layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      sKeys.put("layout/driver_selected_item_0", eu.velromex.client.R.layout.driver_selected_item);
      sKeys.put("layout/fragment_chat_0", eu.velromex.client.R.layout.fragment_chat);
      sKeys.put("layout/fragment_corporate_0", eu.velromex.client.R.layout.fragment_corporate);
      sKeys.put("layout/fragment_debug_0", eu.velromex.client.R.layout.fragment_debug);
      sKeys.put("layout/fragment_favourite_addresses_0", eu.velromex.client.R.layout.fragment_favourite_addresses);
      sKeys.put("layout/fragment_my_account_0", eu.velromex.client.R.layout.fragment_my_account);
      sKeys.put("layout/fragment_order_details_0", eu.velromex.client.R.layout.fragment_order_details);
      sKeys.put("layout/fragment_order_options_0", eu.velromex.client.R.layout.fragment_order_options);
      sKeys.put("layout/fragment_order_start_0", eu.velromex.client.R.layout.fragment_order_start);
      sKeys.put("layout/fragment_order_trip_0", eu.velromex.client.R.layout.fragment_order_trip);
      sKeys.put("layout/fragment_orders_history_0", eu.velromex.client.R.layout.fragment_orders_history);
      sKeys.put("layout/fragment_payment_method_0", eu.velromex.client.R.layout.fragment_payment_method);
      sKeys.put("layout/fragment_pick_map_address_0", eu.velromex.client.R.layout.fragment_pick_map_address);
      sKeys.put("layout/fragment_privacy_policy_0", eu.velromex.client.R.layout.fragment_privacy_policy);
      sKeys.put("layout/fragment_register_phone_0", eu.velromex.client.R.layout.fragment_register_phone);
      sKeys.put("layout/fragment_register_sms_0", eu.velromex.client.R.layout.fragment_register_sms);
      sKeys.put("layout/fragment_retry_payment_0", eu.velromex.client.R.layout.fragment_retry_payment);
      sKeys.put("layout/fragment_save_favourite_address_0", eu.velromex.client.R.layout.fragment_save_favourite_address);
      sKeys.put("layout/fragment_set_fixed_address_0", eu.velromex.client.R.layout.fragment_set_fixed_address);
      sKeys.put("layout/fragment_terms_conditions_0", eu.velromex.client.R.layout.fragment_terms_conditions);
      sKeys.put("layout/payment_method_item_0", eu.velromex.client.R.layout.payment_method_item);
      sKeys.put("layout/payment_method_layout_0", eu.velromex.client.R.layout.payment_method_layout);
    }
  }
}
