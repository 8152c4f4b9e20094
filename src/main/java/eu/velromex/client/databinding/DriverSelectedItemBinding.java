/*
 * Declares the data-binding view holder for the driver_selected_item layout: sixteen child views
 * as final fields, plus five bindable variables (a DriverBid, a PaymentMethod, an int pickup time,
 * an OrderState and an OrderCallbacks). The class is abstract: setters are left to a subclass,
 * while getters read the protected fields directly. All inflate and bind overloads go through
 * ViewDataBinding's inflateInternal or bind with the layout id. They use DataBindingUtil's default
 * component unless one is passed explicitly, so the returned object is the concrete binding the
 * data-binding library maps to that layout.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.velromex.client.R;
import eu.velromex.client.main.OrderCallbacks;
import eu.velromex.library.repository.model.order.DriverBid;
import eu.velromex.library.repository.model.order.OrderState;
import eu.velromex.library.repository.model.payment.PaymentMethod;

public abstract class DriverSelectedItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final FrameLayout driverImageLayout;

  @NonNull
  public final TextView driverNameTv;

  @NonNull
  public final TextView driverRating;

  @NonNull
  public final TextView driverTariffTv;

  @NonNull
  public final TextView estimatedPriceTitleTv;

  @NonNull
  public final TextView estimatedPriceTv;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final TextView makeModelTv;

  @NonNull
  public final TextView plateTv;

  @NonNull
  public final LinearLayout ratingLl;

  @NonNull
  public final View rowDriverDivider;

  @NonNull
  public final FrameLayout timeFl;

  @NonNull
  public final TextView timeTv;

  @Bindable
  protected DriverBid mViewModel;

  @Bindable
  protected PaymentMethod mPaymentMethod;

  @Bindable
  protected int mPickupTime;

  @Bindable
  protected OrderState mOrderState;

  @Bindable
  protected OrderCallbacks mOrderCancelCallback;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged. The view arguments are stored as
   * given, so a subclass must pass them in this order, matching the field names.
   */
  protected DriverSelectedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarIv, TextView cancelBtn, FrameLayout driverImageLayout, TextView driverNameTv,
      TextView driverRating, TextView driverTariffTv, TextView estimatedPriceTitleTv,
      TextView estimatedPriceTv, LinearLayout layoutPrice, RelativeLayout layoutTop,
      TextView makeModelTv, TextView plateTv, LinearLayout ratingLl, View rowDriverDivider,
      FrameLayout timeFl, TextView timeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.cancelBtn = cancelBtn;
    this.driverImageLayout = driverImageLayout;
    this.driverNameTv = driverNameTv;
    this.driverRating = driverRating;
    this.driverTariffTv = driverTariffTv;
    this.estimatedPriceTitleTv = estimatedPriceTitleTv;
    this.estimatedPriceTv = estimatedPriceTv;
    this.layoutPrice = layoutPrice;
    this.layoutTop = layoutTop;
    this.makeModelTv = makeModelTv;
    this.plateTv = plateTv;
    this.ratingLl = ratingLl;
    this.rowDriverDivider = rowDriverDivider;
    this.timeFl = timeFl;
    this.timeTv = timeTv;
  }

  public abstract void setViewModel(@Nullable DriverBid viewModel);

  @Nullable
  public DriverBid getViewModel() {
    return mViewModel;
  }

  public abstract void setPaymentMethod(@Nullable PaymentMethod paymentMethod);

  @Nullable
  public PaymentMethod getPaymentMethod() {
    return mPaymentMethod;
  }

  public abstract void setPickupTime(int pickupTime);

  /**
   * An int rather than a boxed value, so an unset pickup time cannot be told apart from a pickup
   * time of 0.
   */
  public int getPickupTime() {
    return mPickupTime;
  }

  public abstract void setOrderState(@Nullable OrderState orderState);

  @Nullable
  public OrderState getOrderState() {
    return mOrderState;
  }

  public abstract void setOrderCancelCallback(@Nullable OrderCallbacks orderCancelCallback);

  @Nullable
  public OrderCallbacks getOrderCancelCallback() {
    return mOrderCancelCallback;
  }

  @NonNull
  public static DriverSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so callers avoid the deprecated overload
    // that takes one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DriverSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is attached to root, but the returned binding still
    // describes the inflated driver_selected_item layout, not the parent.
    return ViewDataBinding.<DriverSelectedItemBinding>inflateInternal(inflater, R.layout.driver_selected_item, root, attachToRoot, component);
  }

  @NonNull
  public static DriverSelectedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DriverSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DriverSelectedItemBinding>inflateInternal(inflater, R.layout.driver_selected_item, null, false, component);
  }

  public static DriverSelectedItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DriverSelectedItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the existing view using the layout id, so the view must come from
    // driver_selected_item. The library's result is cast to this abstract type.
    return (DriverSelectedItemBinding)bind(component, view, R.layout.driver_selected_item);
  }
}
