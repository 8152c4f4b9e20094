/*
 * Declares the typed handle for the terms-and-conditions layout: five required views exposed as
 * final fields and a bindable view model slot, with the binding logic left to a subclass. All the
 * static inflate and bind methods resolve through the fragment_terms_conditions layout id. The
 * overloads without a component pass the default one from DataBindingUtil.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.velromex.client.main.menu.termsconds.TermsConditionsViewModel;

public abstract class FragmentTermsConditionsBinding extends ViewDataBinding {

  @NonNull
  public final CheckBox agreeCb;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FloatingActionButton closeFb;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final WebView tcWebView;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel; it is null until a view
   * model is set.
   */
  @Bindable
  protected TermsConditionsViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the views arrive already
   * located from the layout.
   */
  protected FragmentTermsConditionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox agreeCb, LinearLayout bottomBar,
      FloatingActionButton closeFb, Button nextButton, WebView tcWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeCb = agreeCb;
    this.bottomBar = bottomBar;
    this.closeFb = closeFb;
    this.nextButton = nextButton;
    this.tcWebView = tcWebView;
  }

  public abstract void setViewModel(@Nullable TermsConditionsViewModel viewModel);

  @Nullable
  public TermsConditionsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTermsConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the deprecated overload does the inflation and casts
    // the result to this type.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTermsConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentTermsConditionsBinding)ViewDataBinding.<FragmentTermsConditionsBinding>inflateInternal(inflater, eu.velromex.client.R.layout.fragment_terms_conditions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTermsConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTermsConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return (FragmentTermsConditionsBinding)ViewDataBinding.<FragmentTermsConditionsBinding>inflateInternal(inflater, eu.velromex.client.R.layout.fragment_terms_conditions, null, false, component);
  }

  public static FragmentTermsConditionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTermsConditionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view. The result is cast to this type, so the view must come from
    // the terms layout.
    return (FragmentTermsConditionsBinding)bind(component, view, eu.velromex.client.R.layout.fragment_terms_conditions);
  }
}
