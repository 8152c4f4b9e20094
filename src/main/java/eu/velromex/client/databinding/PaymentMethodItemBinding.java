/*
 * Abstract base binding for the payment_method_item layout, holding its five child views as public
 * final fields. The static inflate and bind methods do not build an instance themselves; they pass
 * the layout ID to ViewDataBinding, which returns a concrete subclass. The overloads without a
 * component argument use DataBindingUtil.getDefaultComponent().
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.velromex.client.R;

public abstract class PaymentMethodItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView discountTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvMethod;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks, and it is forwarded
   * unchanged to ViewDataBinding.
   */
  protected PaymentMethodItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, TextView discountTv, ImageView iconIv, TextView tvExpire,
      TextView tvMethod) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.discountTv = discountTv;
    this.iconIv = iconIv;
    this.tvExpire = tvExpire;
    this.tvMethod = tvMethod;
  }

  @NonNull
  public static PaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the deprecated overload below does the actual work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it in one step, attaching to root only when
    // attachToRoot is true.
    return ViewDataBinding.<PaymentMethodItemBinding>inflateInternal(inflater, R.layout.payment_method_item, root, attachToRoot, component);
  }

  @NonNull
  public static PaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, whatever component is passed.
    return ViewDataBinding.<PaymentMethodItemBinding>inflateInternal(inflater, R.layout.payment_method_item, null, false, component);
  }

  public static PaymentMethodItemBinding bind(@NonNull View view) {
    // Not marked @NonNull, unlike inflate, so callers should not assume a non-null result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentMethodItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind returns the general ViewDataBinding type, hence the cast to this layout's
    // binding.
    return (PaymentMethodItemBinding)bind(component, view, R.layout.payment_method_item);
  }
}
