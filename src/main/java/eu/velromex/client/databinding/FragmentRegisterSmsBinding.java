/*
 * Declares the view fields and view model slot for the fragment_register_sms layout as an abstract
 * ViewDataBinding. A concrete subclass fills the fields through the protected constructor and
 * implements setViewModel. Every static inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with this layout id. Overloads without a component argument pass
 * DataBindingUtil's default component, and the deprecated ones let a caller pass their own.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.velromex.client.R;
import eu.velromex.client.auth.sms.RegisterSmsViewModel;

/**
 * Holds the SMS code layout's views (four one-digit fields, message, error and resend) and its
 * RegisterSmsViewModel. The subclass does the binding.
 */
public abstract class FragmentRegisterSmsBinding extends ViewDataBinding {
  @NonNull
  public final EditText digit1Et;

  @NonNull
  public final EditText digit2Et;

  @NonNull
  public final EditText digit3Et;

  @NonNull
  public final EditText digit4Et;

  @NonNull
  public final TextView errTv;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final TextView resendTv;

  /**
   * Stays null until setViewModel is called. getViewModel only reads this field, so it returns
   * null before the first set.
   */
  @Bindable
  protected RegisterSmsViewModel mViewModel;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding; the view
   * arguments are stored once and never reassigned.
   */
  protected FragmentRegisterSmsBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText digit1Et, EditText digit2Et, EditText digit3Et, EditText digit4Et, TextView errTv, TextView msgTv, TextView resendTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.digit1Et = digit1Et;
    this.digit2Et = digit2Et;
    this.digit3Et = digit3Et;
    this.digit4Et = digit4Et;
    this.errTv = errTv;
    this.msgTv = msgTv;
    this.resendTv = resendTv;
  }

  public abstract void setViewModel(@Nullable RegisterSmsViewModel viewModel);

  @Nullable
  public RegisterSmsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRegisterSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} 
   */
  @Deprecated
  @NonNull
  public static FragmentRegisterSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // inflateInternal both inflates and binds, and the layout is attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentRegisterSmsBinding>inflateInternal(inflater, R.layout.fragment_register_sms, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static FragmentRegisterSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} 
   */
  @Deprecated
  @NonNull
  public static FragmentRegisterSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With a null root and no attachment, the inflated views get no layout params from a parent.
    return ViewDataBinding.<FragmentRegisterSmsBinding>inflateInternal(inflater, R.layout.fragment_register_sms, null, false, _bindingComponent);
  }

  @NonNull
  public static FragmentRegisterSmsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} 
   */
  @Deprecated
  @NonNull
  public static FragmentRegisterSmsBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The base bind returns a ViewDataBinding, hence the cast; view must be the root of an
    // inflated fragment_register_sms layout.
    return (FragmentRegisterSmsBinding)bind(_bindingComponent, view, R.layout.fragment_register_sms);
  }
}
