/*
 * Declares the view fields and factory methods for the chat screen layout; a concrete subclass
 * supplies setMainViewModel and the binding logic. Each inflate or bind call without a component
 * uses DataBindingUtil's default component and forwards to a deprecated overload that takes one.
 * Those overloads hand the fragment_chat layout ID to ViewDataBinding, which creates the concrete
 * binding. The MainViewModel is kept in a @Bindable field so the subclass can bind its values into
 * the views.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import eu.velromex.client.R;
import eu.velromex.client.main.MainViewModel;

public abstract class FragmentChatBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton buttonSend;

  @NonNull
  public final EditText chatInput;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final ImageView clientImage;

  @NonNull
  public final ConstraintLayout clientLayout;

  @NonNull
  public final TextView clientName;

  @NonNull
  public final Toolbar fragmentToolbar;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final TextView orderStatus;

  /**
   * Starts as null and is filled by setMainViewModel in the subclass, so getMainViewModel returns
   * null until a model is set.
   */
  @Bindable
  protected MainViewModel mMainViewModel;

  protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageButton buttonSend, EditText chatInput, RecyclerView chatList,
      ImageView clientImage, ConstraintLayout clientLayout, TextView clientName,
      Toolbar fragmentToolbar, LinearLayout inputLayout, TextView orderStatus) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.buttonSend = buttonSend;
    this.chatInput = chatInput;
    this.chatList = chatList;
    this.clientImage = clientImage;
    this.clientLayout = clientLayout;
    this.clientName = clientName;
    this.fragmentToolbar = fragmentToolbar;
    this.inputLayout = inputLayout;
    this.orderStatus = orderStatus;
  }

  /**
   * Implemented by the concrete binding for this layout.
   */
  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_chat into root, attaching it only if attachToRoot is true,
    // and returns the binding created for that layout with the given component.
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with no parent and no attachment, so the root view gets no layout params from
    // a parent.
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, null, false, component);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated: the base bind is given the expected layout ID,
    // fragment_chat, and its result is cast to this type.
    return (FragmentChatBinding)bind(component, view, R.layout.fragment_chat);
  }
}
