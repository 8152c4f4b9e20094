/*
 * Base of the PIN code view binding. It keeps typed references to the dot views, the dots row, the
 * keypad and the title, plus the two bindable variables, while the subclass implements the setters
 * that store and apply them. Every inflate and bind entry point goes through ViewDataBinding with
 * R.layout.pin_code_view. The variants without a component argument pass DataBindingUtil's default
 * component. When binding an existing view, the concrete class is chosen from the view's tag, as
 * DataBinderMapperImpl does for layout/pin_code_view_0.
 */
package eu.velromex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import eu.velromex.library.R;
import eu.velromex.library.widget.pincode.NumPadListener;

/**
 * Holds the PIN layout's four dots, the dots row, the keypad and the title, and its two variables:
 * the keypad listener and the entered code. The subclass does the binding.
 */
public abstract class PinCodeViewBinding extends ViewDataBinding {
  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final View dot4;

  @NonNull
  public final LinearLayout layoutDots;

  @NonNull
  public final LinearLayout numPad;

  @NonNull
  public final TextView titleTextView;

  /**
   * Its BR id is numPadListener (5); null is allowed.
   */
  @Bindable
  protected NumPadListener mNumPadListener;

  /**
   * Live data holding the entered code; its BR id is pinCode (10), and it may be null.
   */
  @Bindable
  protected MutableLiveData<String> mPinCode;

  /**
   * _localFieldCount is passed to ViewDataBinding to size its per-binding observer slots.
   */
  protected PinCodeViewBinding(Object _bindingComponent, View _root, int _localFieldCount, View dot1, View dot2, View dot3, View dot4, LinearLayout layoutDots, LinearLayout numPad, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.layoutDots = layoutDots;
    this.numPad = numPad;
    this.titleTextView = titleTextView;
  }

  public abstract void setNumPadListener(@Nullable NumPadListener numPadListener);

  @Nullable
  public NumPadListener getNumPadListener() {
    return mNumPadListener;
  }

  public abstract void setPinCode(@Nullable MutableLiveData<String> pinCode);

  @Nullable
  public MutableLiveData<String> getPinCode() {
    return mPinCode;
  }

  @NonNull
  public static PinCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} 
   */
  @Deprecated
  @NonNull
  public static PinCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // inflateInternal inflates the layout and returns its binding cast to this type; attachToRoot
    // behaves as it does in LayoutInflater.
    return ViewDataBinding.<PinCodeViewBinding>inflateInternal(inflater, R.layout.pin_code_view, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static PinCodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} 
   */
  @Deprecated
  @NonNull
  public static PinCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<PinCodeViewBinding>inflateInternal(inflater, R.layout.pin_code_view, null, false, _bindingComponent);
  }

  @NonNull
  public static PinCodeViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} 
   */
  @Deprecated
  @NonNull
  public static PinCodeViewBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast holds because the mapper returns PinCodeViewBindingImpl for this layout; a view
    // without the matching tag throws in the mapper instead.
    return (PinCodeViewBinding)bind(_bindingComponent, view, R.layout.pin_code_view);
  }
}
