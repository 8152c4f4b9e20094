/*
 * Gives typed access to the pickup and destination text views and the next button of the
 * fixed-address layout, plus a bindable SetFixedAddressViewModel whose setter is left to a
 * concrete subclass. The inflate and bind overloads without a component fetch DataBindingUtil's
 * default component and forward to the matching overload that takes one, which inflates or binds
 * fragment_set_fixed_address.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.velromex.client.R;
import eu.velromex.client.main.order.address.corporate.SetFixedAddressViewModel;

public abstract class FragmentSetFixedAddressBinding extends ViewDataBinding {
  @NonNull
  public final TextView destinationTv;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView pickupTV;

  @Bindable
  protected SetFixedAddressViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and it is handed to
   * the base class unchanged.
   */
  protected FragmentSetFixedAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView destinationTv, Button nextBtn, TextView pickupTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.destinationTv = destinationTv;
    this.nextBtn = nextBtn;
    this.pickupTV = pickupTV;
  }

  public abstract void setViewModel(@Nullable SetFixedAddressViewModel viewModel);

  @Nullable
  public SetFixedAddressViewModel getViewModel() {
    // This returns whatever the subclass stored through setViewModel, which may be null.
    return mViewModel;
  }

  @NonNull
  public static FragmentSetFixedAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetFixedAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return ViewDataBinding.<FragmentSetFixedAddressBinding>inflateInternal(inflater, R.layout.fragment_set_fixed_address, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetFixedAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetFixedAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated view gets no layout parameters from a parent and
    // must be attached by the caller.
    return ViewDataBinding.<FragmentSetFixedAddressBinding>inflateInternal(inflater, R.layout.fragment_set_fixed_address, null, false, component);
  }

  public static FragmentSetFixedAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetFixedAddressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build for a view inflated elsewhere from
    // fragment_set_fixed_address.
    return (FragmentSetFixedAddressBinding)bind(component, view, R.layout.fragment_set_fixed_address);
  }
}
