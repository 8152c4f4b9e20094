/*
 * Declares typed fields for the fragment_debug layout's EditText, TextView and Button plus a
 * DebugViewModel slot, and leaves setViewModel abstract. Every static factory ends in
 * ViewDataBinding's inflateInternal or bind with R.layout.fragment_debug. They use
 * DataBindingUtil's default component unless one is passed. The non-deprecated overloads only add
 * that default component and call their deprecated counterparts.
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
import eu.velromex.client.main.menu.debug.DebugViewModel;

/**
 * Holds the debug layout's views (token, email and send button) and its DebugViewModel. The
 * subclass does the binding.
 */
public abstract class FragmentDebugBinding extends ViewDataBinding {
  @NonNull
  public final EditText emailEt;

  @NonNull
  public final TextView fcmTokenTv;

  @NonNull
  public final Button sendFeedbackBtn;

  /**
   * Read by getViewModel; nothing here assigns it, so it stays null unless a subclass's
   * setViewModel sets it.
   */
  @Bindable
  protected DebugViewModel mViewModel;

  /**
   * _bindingComponent, _root and _localFieldCount go unchanged to ViewDataBinding; the three views
   * are stored as given.
   */
  protected FragmentDebugBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText emailEt, TextView fcmTokenTv, Button sendFeedbackBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailEt = emailEt;
    this.fcmTokenTv = fcmTokenTv;
    this.sendFeedbackBtn = sendFeedbackBtn;
  }

  public abstract void setViewModel(@Nullable DebugViewModel viewModel);

  @Nullable
  public DebugViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and delegates to the deprecated four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} 
   */
  @Deprecated
  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<FragmentDebugBinding>inflateInternal(inflater, R.layout.fragment_debug, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} 
   */
  @Deprecated
  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<FragmentDebugBinding>inflateInternal(inflater, R.layout.fragment_debug, null, false, _bindingComponent);
  }

  @NonNull
  public static FragmentDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} 
   */
  @Deprecated
  @NonNull
  public static FragmentDebugBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // ViewDataBinding.bind returns a ViewDataBinding for the layout id; the cast relies on that
    // layout mapping to a subclass of this type.
    return (FragmentDebugBinding)bind(_bindingComponent, view, R.layout.fragment_debug);
  }
}
