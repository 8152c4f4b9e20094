/*
 * Gives typed access to the views of the order trip layout and holds two bindable models, an
 * OrderTripViewModel in mViewModel and a MainViewModel in mMainViewModel, each replaced only
 * through an abstract setter that a concrete subclass implements. Static factories either inflate
 * R.layout.fragment_order_trip or attach to a view already inflated from it. Each short factory
 * overload forwards to a longer one with DataBindingUtil.getDefaultComponent().
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.velromex.client.R;
import eu.velromex.client.main.MainViewModel;
import eu.velromex.client.main.order.trip.OrderTripViewModel;

public abstract class FragmentOrderTripBinding extends ViewDataBinding {
  @NonNull
  public final View alignmentView;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final TextView callBtn;

  @NonNull
  public final TextView chatBtn;

  /**
   * Held as a DriverSelectedItemBinding rather than a View, so that section's views are reached
   * through this object instead of being fields here.
   */
  @NonNull
  public final DriverSelectedItemBinding layoutDriver;

  @NonNull
  public final LinearLayout layoutDriverCard;

  @NonNull
  public final FrameLayout mapFrameLayout;

  @NonNull
  public final TextView orderStateTv;

  @Bindable
  protected OrderTripViewModel mViewModel;

  @Bindable
  protected MainViewModel mMainViewModel;

  /**
   * Views are matched by position; callBtn and chatBtn are both TextView, so passing them in
   * swapped order would compile but wire each field to the other button.
   */
  protected FragmentOrderTripBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View alignmentView, LinearLayout bottomLl, TextView callBtn, TextView chatBtn,
      DriverSelectedItemBinding layoutDriver, LinearLayout layoutDriverCard,
      FrameLayout mapFrameLayout, TextView orderStateTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alignmentView = alignmentView;
    this.bottomLl = bottomLl;
    this.callBtn = callBtn;
    this.chatBtn = chatBtn;
    this.layoutDriver = layoutDriver;
    this.layoutDriverCard = layoutDriverCard;
    this.mapFrameLayout = mapFrameLayout;
    this.orderStateTv = orderStateTv;
  }

  public abstract void setViewModel(@Nullable OrderTripViewModel viewModel);

  @Nullable
  public OrderTripViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null before the first call; mMainViewModel is
    // set separately and may differ in state.
    return mViewModel;
  }

  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static FragmentOrderTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderTripBinding>inflateInternal(inflater, R.layout.fragment_order_trip, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the tree gets no layout params from a container and is not attached; the
    // caller must add binding.getRoot() itself.
    return ViewDataBinding.<FragmentOrderTripBinding>inflateInternal(inflater, R.layout.fragment_order_trip, null, false, component);
  }

  public static FragmentOrderTripBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrderTripBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a tree inflated from fragment_order_trip.
    return (FragmentOrderTripBinding)bind(component, view, R.layout.fragment_order_trip);
  }
}
