/*
 * Exposes the views of the phone-registration layout as public fields and holds the view model
 * bound to them. The static inflate and bind methods build an instance from
 * R.layout.fragment_register_phone. The subclass implementation of the abstract setViewModel
 * pushes the model's values into those views. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.velromex.client.R;
import eu.velromex.client.auth.phone.RegisterPhoneViewModel;

public abstract class FragmentRegisterPhoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView errTv;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final LinearLayout phoneLayout;

  /**
   * Read by the subclass's binding pass and listeners; stays null until setViewModel is called, so
   * getViewModel returns null before then.
   */
  @Bindable
  protected RegisterPhoneViewModel mViewModel;

  protected FragmentRegisterPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errTv, TextView msgTv, Button nextBtn, LinearLayout phoneLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errTv = errTv;
    this.msgTv = msgTv;
    this.nextBtn = nextBtn;
    this.phoneLayout = phoneLayout;
  }

  public abstract void setViewModel(@Nullable RegisterPhoneViewModel viewModel);

  @Nullable
  public RegisterPhoneViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root and adds it there only when attachToRoot is true; the result's
    // type must match this layout or the cast fails.
    return ViewDataBinding.<FragmentRegisterPhoneBinding>inflateInternal(inflater, R.layout.fragment_register_phone, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<FragmentRegisterPhoneBinding>inflateInternal(inflater, R.layout.fragment_register_phone, null, false, component);
  }

  @NonNull
  public static FragmentRegisterPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an already inflated view, which must be the root of this
    // layout.
    return (FragmentRegisterPhoneBinding)bind(component, view, R.layout.fragment_register_phone);
  }
}
