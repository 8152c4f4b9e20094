/*
 * Abstract binding for the payment method screen. It exposes the add-card button, an info scroll
 * view, an image view, two RecyclerViews for payment methods and vouchers with their title texts,
 * and a bindable PaymentMethodViewModel. The static inflate and bind overloads without a component
 * argument take DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those overloads work against R.layout.fragment_payment_method.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import eu.velromex.client.R;
import eu.velromex.client.main.menu.payment.PaymentMethodViewModel;

public abstract class FragmentPaymentMethodBinding extends ViewDataBinding {
  @NonNull
  public final Button addCardButton;

  @NonNull
  public final ScrollView infoScrollView;

  @NonNull
  public final ImageView ivTwispay;

  @NonNull
  public final RecyclerView paymentMethodsList;

  @NonNull
  public final TextView titleAddCard;

  @NonNull
  public final TextView titlePaymentMethods;

  @NonNull
  public final TextView titlePromotions;

  @NonNull
  public final RecyclerView vouchersList;

  @Bindable
  protected PaymentMethodViewModel mViewModel;

  /**
   * The eight view arguments must be passed in exactly this order, and each is stored unchanged in
   * its public final field. _localFieldCount goes to ViewDataBinding as the number of observer
   * slots.
   */
  protected FragmentPaymentMethodBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addCardButton, ScrollView infoScrollView, ImageView ivTwispay,
      RecyclerView paymentMethodsList, TextView titleAddCard, TextView titlePaymentMethods,
      TextView titlePromotions, RecyclerView vouchersList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCardButton = addCardButton;
    this.infoScrollView = infoScrollView;
    this.ivTwispay = ivTwispay;
    this.paymentMethodsList = paymentMethodsList;
    this.titleAddCard = titleAddCard;
    this.titlePaymentMethods = titlePaymentMethods;
    this.titlePromotions = titlePromotions;
    this.vouchersList = vouchersList;
  }

  /**
   * getViewModel returns mViewModel, which stays null until an implementation of this setter
   * stores a model there.
   */
  public abstract void setViewModel(@Nullable PaymentMethodViewModel viewModel);

  @Nullable
  public PaymentMethodViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root, and root may be null.
   */
  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent) DataBindingUtil.inflate(inflater, R.layout.fragment_payment_method, root, attachToRoot, bindingComponent)}
   */
  @Deprecated
  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_payment_method, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent container, so nothing is attached.
   */
  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent) DataBindingUtil.inflate(inflater, R.layout.fragment_payment_method, null, false, bindingComponent)}
   */
  @Deprecated
  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPaymentMethodBinding>inflateInternal(inflater, R.layout.fragment_payment_method, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static FragmentPaymentMethodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link DataBindingUtil#bind(Object, View, int) DataBindingUtil.bind(bindingComponent, view, R.layout.fragment_payment_method)}
   */
  @Deprecated
  @NonNull
  public static FragmentPaymentMethodBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast yields this abstract type, whichever implementation DataBindingUtil returns for the
    // layout.
    return (FragmentPaymentMethodBinding)bind(component, view, R.layout.fragment_payment_method);
  }
}
