/*
 * Declares the data-bound view holder for the order details layout: final references to its views
 * and a bindable OrderDetailsViewModel, whose setter is left abstract for a subclass. The inflate
 * and bind factories each resolve R.layout.fragment_order_details through a ViewDataBinding
 * helper, and the overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The subclass supplies the views to the constructor and
 * later reads mViewModel when it binds.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.velromex.client.R;
import eu.velromex.client.main.menu.ordershistory.OrderDetailsViewModel;
import eu.velromex.client.widget.CheckableButton;

public abstract class FragmentOrderDetailsBinding extends ViewDataBinding {
  /**
   * Four CheckableButton fields, btnTips1 to btnTips4, set once by the constructor like every view
   * field here.
   */
  @NonNull
  public final CheckableButton btnTips1;

  @NonNull
  public final CheckableButton btnTips2;

  @NonNull
  public final CheckableButton btnTips3;

  @NonNull
  public final CheckableButton btnTips4;

  @NonNull
  public final LinearLayout carAssignedLl;

  @NonNull
  public final TextView carInfoTv;

  @NonNull
  public final TextView costTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView destTv;

  @NonNull
  public final TextView driverNameTv;

  @NonNull
  public final ConstraintLayout layoutRating;

  @NonNull
  public final ConstraintLayout layoutTips;

  @NonNull
  public final ImageView mapImageView;

  @NonNull
  public final TextView orderTipsTv;

  @NonNull
  public final TextView paymentTypeTv;

  @NonNull
  public final TextView pickupTv;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingTv;

  @NonNull
  public final TextView requestTv;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final TextView tipsTv;

  /**
   * Holds the view model last given to setViewModel; null until then, and getViewModel returns it
   * as is.
   */
  @Bindable
  protected OrderDetailsViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; the view arguments arrive in
   * declaration order and are assigned one to one without null checks, so a subclass must pass the
   * views of this layout in that order.
   */
  protected FragmentOrderDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckableButton btnTips1, CheckableButton btnTips2, CheckableButton btnTips3,
      CheckableButton btnTips4, LinearLayout carAssignedLl, TextView carInfoTv, TextView costTv,
      TextView dateTv, TextView destTv, TextView driverNameTv, ConstraintLayout layoutRating,
      ConstraintLayout layoutTips, ImageView mapImageView, TextView orderTipsTv,
      TextView paymentTypeTv, TextView pickupTv, RatingBar ratingBar, TextView ratingTv,
      TextView requestTv, TextView statusTv, Button submitBtn, TextView tipsTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTips1 = btnTips1;
    this.btnTips2 = btnTips2;
    this.btnTips3 = btnTips3;
    this.btnTips4 = btnTips4;
    this.carAssignedLl = carAssignedLl;
    this.carInfoTv = carInfoTv;
    this.costTv = costTv;
    this.dateTv = dateTv;
    this.destTv = destTv;
    this.driverNameTv = driverNameTv;
    this.layoutRating = layoutRating;
    this.layoutTips = layoutTips;
    this.mapImageView = mapImageView;
    this.orderTipsTv = orderTipsTv;
    this.paymentTypeTv = paymentTypeTv;
    this.pickupTv = pickupTv;
    this.ratingBar = ratingBar;
    this.ratingTv = ratingTv;
    this.requestTv = requestTv;
    this.statusTv = statusTv;
    this.submitBtn = submitBtn;
    this.tipsTv = tipsTv;
  }

  public abstract void setViewModel(@Nullable OrderDetailsViewModel viewModel);

  @Nullable
  public OrderDetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the helper which binding to create; the result is returned typed as this
    // abstract class.
    return ViewDataBinding.<FragmentOrderDetailsBinding>inflateInternal(inflater, R.layout.fragment_order_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attach false, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderDetailsBinding>inflateInternal(inflater, R.layout.fragment_order_details, null, false, component);
  }

  public static FragmentOrderDetailsBinding bind(@NonNull View view) {
    // Binds an existing view inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrderDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding made for R.layout.fragment_order_details is a
    // FragmentOrderDetailsBinding.
    return (FragmentOrderDetailsBinding)bind(component, view, R.layout.fragment_order_details);
  }
}
