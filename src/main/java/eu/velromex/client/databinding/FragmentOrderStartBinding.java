/*
 * Gives typed access to the views of the order start layout and holds the two models that layout
 * binds: an OrderStartViewModel in mModel and a MainViewModel in mMainViewModel. Static factories
 * either inflate R.layout.fragment_order_start or attach to a view already inflated from it, and a
 * concrete subclass supplies the setters that decide how a new model reaches the views. Each view
 * field is final, marked @NonNull and assigned once in the constructor, so a view missing from the
 * layout would leave no null field to check for later. Each short factory overload forwards to a
 * longer one with DataBindingUtil.getDefaultComponent().
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.velromex.client.R;
import eu.velromex.client.main.MainViewModel;
import eu.velromex.client.main.order.start.OrderStartViewModel;

public abstract class FragmentOrderStartBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so callers need a cast to use any widget-specific method on it; the
   * same holds for rowDivider and rowDriver1.
   */
  @NonNull
  public final View alignmentView;

  @NonNull
  public final FloatingActionButton backFb;

  @NonNull
  public final RelativeLayout bannerLayout;

  @NonNull
  public final ImageView bkgImg;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final LinearLayout cardDrivers;

  @NonNull
  public final LinearLayout cardPreOrder;

  @NonNull
  public final LinearLayout cardProDriver;

  @NonNull
  public final ConstraintLayout cards;

  @NonNull
  public final TextView destEt;

  @NonNull
  public final TextView discountBanner;

  /**
   * Only the reference is held; no adapter or layout manager is set on this list by this class.
   */
  @NonNull
  public final RecyclerView driversList;

  @NonNull
  public final FloatingActionButton favsFb;

  @NonNull
  public final ImageView icInfo;

  @NonNull
  public final ImageView icStopwatch;

  @NonNull
  public final ImageView imgLocation;

  @NonNull
  public final LinearLayout layoutCostEstimate;

  @NonNull
  public final LinearLayout layoutProDriver;

  @NonNull
  public final FrameLayout mapFrameLayout;

  @NonNull
  public final FloatingActionButton myLocationFb;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final Button orderTaxiBtn;

  @NonNull
  public final FloatingActionButton partnersButton;

  @NonNull
  public final TextView pickCarTv;

  @NonNull
  public final TextView pickup;

  @NonNull
  public final TextView pickupAddrTv;

  @NonNull
  public final RelativeLayout pickupLayout;

  @NonNull
  public final ImageView pin;

  @NonNull
  public final ProgressBar progressBarProTimeout;

  @NonNull
  public final LinearLayout promoBanner;

  @NonNull
  public final TextView promotionBanner;

  @NonNull
  public final RelativeLayout rightButtons;

  @NonNull
  public final View rowDivider;

  @NonNull
  public final View rowDriver1;

  @NonNull
  public final ImageButton searchPickupIb;

  @NonNull
  public final LinearLayout searchPickupLinearLayout;

  /**
   * Held as a LottieAnimationView, so animation playback is controlled through this reference by
   * the code that owns the binding.
   */
  @NonNull
  public final LottieAnimationView taxiCar;

  @NonNull
  public final TextView tvCostEstimateTitle;

  @NonNull
  public final TextView tvDriverEta;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvNewPrice;

  @NonNull
  public final TextView tvNewPrice1;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvOldPrice1;

  @NonNull
  public final TextView tvVehicleModel;

  @NonNull
  public final TextView whereAreUGoing;

  @Bindable
  protected OrderStartViewModel mModel;

  /**
   * A second, separately bindable model; it is replaced independently of mModel, and either may be
   * null while the other is set.
   */
  @Bindable
  protected MainViewModel mMainViewModel;

  /**
   * The view parameters follow alphabetical order of the field names and are matched by position.
   * Several share a type, such as tvNewPrice, tvNewPrice1, tvOldPrice and tvOldPrice1, so swapped
   * arguments would compile and silently show each value in the wrong TextView.
   */
  protected FragmentOrderStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View alignmentView, FloatingActionButton backFb, RelativeLayout bannerLayout,
      ImageView bkgImg, LinearLayout card, LinearLayout cardDrivers, LinearLayout cardPreOrder,
      LinearLayout cardProDriver, ConstraintLayout cards, TextView destEt, TextView discountBanner,
      RecyclerView driversList, FloatingActionButton favsFb, ImageView icInfo, ImageView icStopwatch,
      ImageView imgLocation, LinearLayout layoutCostEstimate, LinearLayout layoutProDriver,
      FrameLayout mapFrameLayout, FloatingActionButton myLocationFb, Button nextBtn,
      Button orderTaxiBtn, FloatingActionButton partnersButton, TextView pickCarTv, TextView pickup,
      TextView pickupAddrTv, RelativeLayout pickupLayout, ImageView pin,
      ProgressBar progressBarProTimeout, LinearLayout promoBanner, TextView promotionBanner,
      RelativeLayout rightButtons, View rowDivider, View rowDriver1, ImageButton searchPickupIb,
      LinearLayout searchPickupLinearLayout, LottieAnimationView taxiCar,
      TextView tvCostEstimateTitle, TextView tvDriverEta, TextView tvDriverName,
      TextView tvNewPrice, TextView tvNewPrice1, TextView tvOldPrice, TextView tvOldPrice1,
      TextView tvVehicleModel, TextView whereAreUGoing) {
    // _localFieldCount sizes the subclass's table of observed fields; the views are only stored
    // here, with no listeners or values set on them.
    super(_bindingComponent, _root, _localFieldCount);
    this.alignmentView = alignmentView;
    this.backFb = backFb;
    this.bannerLayout = bannerLayout;
    this.bkgImg = bkgImg;
    this.card = card;
    this.cardDrivers = cardDrivers;
    this.cardPreOrder = cardPreOrder;
    this.cardProDriver = cardProDriver;
    this.cards = cards;
    this.destEt = destEt;
    this.discountBanner = discountBanner;
    this.driversList = driversList;
    this.favsFb = favsFb;
    this.icInfo = icInfo;
    this.icStopwatch = icStopwatch;
    this.imgLocation = imgLocation;
    this.layoutCostEstimate = layoutCostEstimate;
    this.layoutProDriver = layoutProDriver;
    this.mapFrameLayout = mapFrameLayout;
    this.myLocationFb = myLocationFb;
    this.nextBtn = nextBtn;
    this.orderTaxiBtn = orderTaxiBtn;
    this.partnersButton = partnersButton;
    this.pickCarTv = pickCarTv;
    this.pickup = pickup;
    this.pickupAddrTv = pickupAddrTv;
    this.pickupLayout = pickupLayout;
    this.pin = pin;
    this.progressBarProTimeout = progressBarProTimeout;
    this.promoBanner = promoBanner;
    this.promotionBanner = promotionBanner;
    this.rightButtons = rightButtons;
    this.rowDivider = rowDivider;
    this.rowDriver1 = rowDriver1;
    this.searchPickupIb = searchPickupIb;
    this.searchPickupLinearLayout = searchPickupLinearLayout;
    this.taxiCar = taxiCar;
    this.tvCostEstimateTitle = tvCostEstimateTitle;
    this.tvDriverEta = tvDriverEta;
    this.tvDriverName = tvDriverName;
    this.tvNewPrice = tvNewPrice;
    this.tvNewPrice1 = tvNewPrice1;
    this.tvOldPrice = tvOldPrice;
    this.tvOldPrice1 = tvOldPrice1;
    this.tvVehicleModel = tvVehicleModel;
    this.whereAreUGoing = whereAreUGoing;
  }

  /**
   * Implemented by the concrete class, which stores the model and schedules a rebind; null is
   * accepted.
   */
  public abstract void setModel(@Nullable OrderStartViewModel model);

  @Nullable
  public OrderStartViewModel getModel() {
    // Returns whatever setModel last stored, or null before the first call.
    return mModel;
  }

  /**
   * Implemented by the concrete class; setting this model does not touch mModel, so callers
   * usually supply both before the first bind completes.
   */
  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    // Returns whatever setMainViewModel last stored, or null before the first call.
    return mMainViewModel;
  }

  @NonNull
  public static FragmentOrderStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the start layout under root, attaches it only when attachToRoot is true, and
    // returns the binding created for that tree.
    return ViewDataBinding.<FragmentOrderStartBinding>inflateInternal(inflater, R.layout.fragment_order_start, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the tree gets no layout params from a container and is not attached; the
    // caller must add binding.getRoot() itself.
    return ViewDataBinding.<FragmentOrderStartBinding>inflateInternal(inflater, R.layout.fragment_order_start, null, false, component);
  }

  public static FragmentOrderStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrderStartBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a tree inflated from fragment_order_start.
    return (FragmentOrderStartBinding)bind(component, view, R.layout.fragment_order_start);
  }
}
