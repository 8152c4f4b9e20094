/*
 * Declares the typed view fields and the CorporateViewModel variable for the fragment_corporate
 * layout. Static helpers inflate or bind that layout through ViewDataBinding. Storing the view
 * model and tracking its changes is left to subclasses through setViewModel, and getViewModel only
 * returns what was stored. The overloads without a component use DataBindingUtil's default
 * component, and the overloads that take one are deprecated.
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

import eu.velromex.client.R;
import eu.velromex.client.main.menu.corporate.CorporateViewModel;

public abstract class FragmentCorporateBinding extends ViewDataBinding {
  @NonNull
  public final EditText companyEt;

  @NonNull
  public final TextView errTv;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final Button sendFeedbackBtn;

  @NonNull
  public final TextView title;

  @Bindable
  protected CorporateViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register.
   */
  protected FragmentCorporateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText companyEt, TextView errTv, TextView msgTv, Button sendFeedbackBtn, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyEt = companyEt;
    this.errTv = errTv;
    this.msgTv = msgTv;
    this.sendFeedbackBtn = sendFeedbackBtn;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable CorporateViewModel viewModel);

  @Nullable
  public CorporateViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCorporateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} 
   */
  @Deprecated
  @NonNull
  public static FragmentCorporateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // The layout id decides which layout is inflated. The result is typed as this class, so the
    // layout must belong to this binding.
    return ViewDataBinding.<FragmentCorporateBinding>inflateInternal(inflater, R.layout.fragment_corporate, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static FragmentCorporateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} 
   */
  @Deprecated
  @NonNull
  public static FragmentCorporateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<FragmentCorporateBinding>inflateInternal(inflater, R.layout.fragment_corporate, null, false, _bindingComponent);
  }

  @NonNull
  public static FragmentCorporateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} 
   */
  @Deprecated
  @NonNull
  public static FragmentCorporateBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast assumes the view was inflated from fragment_corporate.
    return (FragmentCorporateBinding)bind(_bindingComponent, view, R.layout.fragment_corporate);
  }
}
