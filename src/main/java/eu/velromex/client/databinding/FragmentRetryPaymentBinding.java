/*
 * Declares the views that the retry-payment layout exposes and the view model slot, along with
 * static inflate and bind entry points. The shorter inflate and bind forms supply the library's
 * default component and delegate to the longer forms. Those pass R.layout.fragment_retry_payment
 * to the library, which creates the concrete binding for that layout. A subclass supplies
 * setViewModel and the binding logic.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import eu.velromex.client.R;
import eu.velromex.client.main.menu.payment.retry.RetryPaymentViewModel;

public abstract class FragmentRetryPaymentBinding extends ViewDataBinding {

  @NonNull
  public final Button addCardButton;

  @NonNull
  public final ImageView ivTwispay;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final RecyclerView paymentMethodsList;

  @NonNull
  public final Button retryPaymentBtn;

  @NonNull
  public final TextView titleAddCard;

  @NonNull
  public final TextView titlePaymentMethods;

  @Bindable
  protected RetryPaymentViewModel mViewModel;

  /**
   * _localFieldCount is the number of observables the subclass will track. Each view is assigned
   * once here and stays final.
   */
  protected FragmentRetryPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addCardButton, ImageView ivTwispay, TextView msgTv, RecyclerView paymentMethodsList,
      Button retryPaymentBtn, TextView titleAddCard, TextView titlePaymentMethods) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCardButton = addCardButton;
    this.ivTwispay = ivTwispay;
    this.msgTv = msgTv;
    this.paymentMethodsList = paymentMethodsList;
    this.retryPaymentBtn = retryPaymentBtn;
    this.titleAddCard = titleAddCard;
    this.titlePaymentMethods = titlePaymentMethods;
  }

  public abstract void setViewModel(@Nullable RetryPaymentViewModel viewModel);

  @Nullable
  public RetryPaymentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRetryPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRetryPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated layout is added to root. Otherwise,
    // root only supplies layout params.
    return ViewDataBinding.<FragmentRetryPaymentBinding>inflateInternal(inflater, R.layout.fragment_retry_payment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRetryPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRetryPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no layout params from a
    // container.
    return ViewDataBinding.<FragmentRetryPaymentBinding>inflateInternal(inflater, R.layout.fragment_retry_payment, null, false, component);
  }

  @NonNull
  public static FragmentRetryPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRetryPaymentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_retry_payment layout, and the result is cast to this
    // type.
    return (FragmentRetryPaymentBinding)bind(component, view, R.layout.fragment_retry_payment);
  }
}
