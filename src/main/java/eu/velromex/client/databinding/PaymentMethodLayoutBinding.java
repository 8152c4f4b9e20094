/*
 * Abstract base binding for the payment_method_layout layout. It holds four child views and three
 * bindable variables: a MainViewModel, a PaymentCallbacks handler and a nullable Boolean. The
 * getters read the protected fields directly, while the setters are abstract, so the concrete
 * subclass stores each value and schedules a rebind. The static inflate and bind methods pass this
 * layout's ID to ViewDataBinding, which supplies that subclass; the overloads without a component
 * use the default one.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.velromex.client.R;
import eu.velromex.client.main.MainViewModel;
import eu.velromex.client.main.PaymentCallbacks;

public abstract class PaymentMethodLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView changePaymentMethodTv;

  @NonNull
  public final TextView discountTv;

  @NonNull
  public final ImageView paymentExtraInfoIv;

  @NonNull
  public final TextView paymentMethodTv;

  /**
   * Set only through setViewModel in the subclass, which also marks the binding dirty; writing the
   * field directly would not refresh any views.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * Read by the subclass at click time rather than during binding, so replacing it takes effect on
   * the next click.
   */
  @Bindable
  protected PaymentCallbacks mChangeCallback;

  /**
   * Boxed and nullable; the subclass unboxes null as false.
   */
  @Bindable
  protected Boolean mCanChange;

  /**
   * _localFieldCount sizes the observable slots; the subclass passes 2, one for each
   * ObservableField it watches on the view model.
   */
  protected PaymentMethodLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView changePaymentMethodTv, TextView discountTv, ImageView paymentExtraInfoIv,
      TextView paymentMethodTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changePaymentMethodTv = changePaymentMethodTv;
    this.discountTv = discountTv;
    this.paymentExtraInfoIv = paymentExtraInfoIv;
    this.paymentMethodTv = paymentMethodTv;
  }

  /**
   * Implementations must store the value and request a rebind; otherwise the views keep showing
   * the old model.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setChangeCallback(@Nullable PaymentCallbacks changeCallback);

  @Nullable
  public PaymentCallbacks getChangeCallback() {
    return mChangeCallback;
  }

  public abstract void setCanChange(@Nullable Boolean canChange);

  @Nullable
  public Boolean getCanChange() {
    return mCanChange;
  }

  @NonNull
  public static PaymentMethodLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentMethodLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it in one call.
    return ViewDataBinding.<PaymentMethodLayoutBinding>inflateInternal(inflater, R.layout.payment_method_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PaymentMethodLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentMethodLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and leaves the view unattached.
    return ViewDataBinding.<PaymentMethodLayoutBinding>inflateInternal(inflater, R.layout.payment_method_layout, null, false, component);
  }

  public static PaymentMethodLayoutBinding bind(@NonNull View view) {
    // Not marked @NonNull, unlike the inflate methods.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentMethodLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's general ViewDataBinding result to this layout's type.
    return (PaymentMethodLayoutBinding)bind(component, view, R.layout.payment_method_layout);
  }
}
