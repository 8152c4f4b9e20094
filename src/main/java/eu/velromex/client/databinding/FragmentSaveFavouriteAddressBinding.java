/*
 * Exposes the views of the save-favourite-address layout as final fields, together with a bindable
 * SaveFavouriteAddressViewModel. It also supplies the static ways to get a binding: inflating the
 * layout, or attaching to a view that is already inflated. Each inflate and bind overload without
 * a component argument fetches DataBindingUtil's default component and forwards to its twin that
 * takes one, so the overloads differ only in which component is used. setViewModel is left
 * abstract; the concrete subclass stores the model and schedules the view updates.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.velromex.client.R;
import eu.velromex.client.main.menu.favaddresses.save.SaveFavouriteAddressViewModel;

public abstract class FragmentSaveFavouriteAddressBinding extends ViewDataBinding {
  @NonNull
  public final TextView addrTv;

  @NonNull
  public final FloatingActionButton closeFb;

  @NonNull
  public final TextView errTv;

  @NonNull
  public final EditText favNameEt;

  @NonNull
  public final TextView notesTv;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final TextView titleTv;

  @Bindable
  protected SaveFavouriteAddressViewModel mViewModel;

  /**
   * The view references arrive already resolved from the layout, and _localFieldCount tells the
   * base class how many observable fields the subclass will track.
   */
  protected FragmentSaveFavouriteAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addrTv, FloatingActionButton closeFb, TextView errTv,
      EditText favNameEt, TextView notesTv, Button saveBtn, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addrTv = addrTv;
    this.closeFb = closeFb;
    this.errTv = errTv;
    this.favNameEt = favNameEt;
    this.notesTv = notesTv;
    this.saveBtn = saveBtn;
    this.titleTv = titleTv;
  }

  /**
   * getViewModel returns whatever the implementation stored in mViewModel; null is accepted and
   * leaves the views showing empty or default values.
   */
  public abstract void setViewModel(@Nullable SaveFavouriteAddressViewModel viewModel);

  @Nullable
  public SaveFavouriteAddressViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSaveFavouriteAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSaveFavouriteAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, LayoutInflater uses root only to build layout
    // parameters and does not add the new view to it.
    return ViewDataBinding.<FragmentSaveFavouriteAddressBinding>inflateInternal(inflater, R.layout.fragment_save_favourite_address, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSaveFavouriteAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSaveFavouriteAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflated view gets no layout parameters from a parent and must be
    // attached by the caller.
    return ViewDataBinding.<FragmentSaveFavouriteAddressBinding>inflateInternal(inflater, R.layout.fragment_save_favourite_address, null, false, component);
  }

  public static FragmentSaveFavouriteAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSaveFavouriteAddressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build for a view that was inflated
    // elsewhere from fragment_save_favourite_address.
    return (FragmentSaveFavouriteAddressBinding)bind(component, view, R.layout.fragment_save_favourite_address);
  }
}
