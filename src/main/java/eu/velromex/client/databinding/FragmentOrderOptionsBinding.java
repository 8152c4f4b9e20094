/*
 * Gives typed access to the views of the order options layout and to the MainViewModel bound to
 * it, plus static factories that either inflate R.layout.fragment_order_options or attach to a
 * view already inflated from it. The view fields are final and set once in the constructor. The
 * model lives in mViewModel and changes only through the abstract setViewModel, so the concrete
 * subclass decides how a new model reaches the views. Each short factory overload forwards to a
 * longer one with DataBindingUtil.getDefaultComponent(), so both the inflate and the bind routes
 * end in a single library call.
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
import eu.velromex.client.main.MainViewModel;
import eu.velromex.client.widget.CheckableImageButton;

public abstract class FragmentOrderOptionsBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressDetailsTitle;

  @NonNull
  public final TextView confortOptionsTitle;

  @NonNull
  public final EditText moreOrderDetails;

  @NonNull
  public final CheckableImageButton optionAc;

  @NonNull
  public final CheckableImageButton optionLuggage;

  @NonNull
  public final CheckableImageButton optionPet;

  @NonNull
  public final CheckableImageButton optionVignette;

  @NonNull
  public final Button saveBtn;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * _localFieldCount sizes the table of observables the subclass watches. The views are matched by
   * position, so a subclass passing two EditText or CheckableImageButton arguments in swapped
   * order would still compile but wire the wrong widget to each field.
   */
  protected FragmentOrderOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressDetailsTitle, TextView confortOptionsTitle, EditText moreOrderDetails,
      CheckableImageButton optionAc, CheckableImageButton optionLuggage,
      CheckableImageButton optionPet, CheckableImageButton optionVignette, Button saveBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressDetailsTitle = addressDetailsTitle;
    this.confortOptionsTitle = confortOptionsTitle;
    this.moreOrderDetails = moreOrderDetails;
    this.optionAc = optionAc;
    this.optionLuggage = optionLuggage;
    this.optionPet = optionPet;
    this.optionVignette = optionVignette;
    this.saveBtn = saveBtn;
  }

  /**
   * The concrete class stores the model, marks it dirty and schedules a rebind; null is accepted
   * and leaves the notes box empty on the next pass.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentOrderOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the options layout under root, attaches it only when attachToRoot is true, and
    // returns the binding created for that tree.
    return ViewDataBinding.<FragmentOrderOptionsBinding>inflateInternal(inflater, R.layout.fragment_order_options, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflated tree takes no layout params from a container and is not
    // attached, so the caller must add binding.getRoot() to a parent itself.
    return ViewDataBinding.<FragmentOrderOptionsBinding>inflateInternal(inflater, R.layout.fragment_order_options, null, false, component);
  }

  public static FragmentOrderOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrderOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a tree inflated from fragment_order_options.
    return (FragmentOrderOptionsBinding)bind(component, view, R.layout.fragment_order_options);
  }
}
