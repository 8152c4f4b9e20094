/*
 * Declares the data-bound view holder for the account layout: typed final fields for its views
 * plus the bindable MyAccountViewModel, with setViewModel left to the FragmentMyAccountBindingImpl
 * subclass. Every inflate and bind overload ends in a ViewDataBinding helper given
 * R.layout.fragment_my_account, and the overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). The view references are assigned once in the constructor,
 * while the view model can be swapped later through setViewModel.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eu.velromex.client.R;
import eu.velromex.client.main.menu.account.MyAccountViewModel;
import eu.velromex.library.widget.ProfilePictureUploadButton;

public abstract class FragmentMyAccountBinding extends ViewDataBinding {
  /**
   * View fields are set once by the constructor from the views the subclass maps, and are never
   * reassigned.
   */
  @NonNull
  public final ProfilePictureUploadButton avatarIv;

  @NonNull
  public final TextView deleteAccountBtn;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText emailTv;

  @NonNull
  public final TextView facebookLoginButton;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputEditText firstnameTv;

  @NonNull
  public final ConstraintLayout getOnlineAccountsInfoLayout;

  @NonNull
  public final TextView googleSignInButton;

  @NonNull
  public final ScrollView infoScrollView;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final TextInputEditText lastnameTv;

  @NonNull
  public final TextInputEditText phoneTv;

  @NonNull
  public final Button saveInfoButton;

  /**
   * Holds the view model last passed to setViewModel; null until one is set, and read by the
   * subclass on each binding pass and click.
   */
  @Bindable
  protected MyAccountViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches;
   * FragmentMyAccountBindingImpl passes 4, one each for last name, first name, email and phone.
   */
  protected FragmentMyAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProfilePictureUploadButton avatarIv, TextView deleteAccountBtn,
      TextInputLayout emailLayout, TextInputEditText emailTv, TextView facebookLoginButton,
      TextInputLayout firstNameLayout, TextInputEditText firstnameTv,
      ConstraintLayout getOnlineAccountsInfoLayout, TextView googleSignInButton,
      ScrollView infoScrollView, TextInputLayout lastNameLayout, TextInputEditText lastnameTv,
      TextInputEditText phoneTv, Button saveInfoButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.deleteAccountBtn = deleteAccountBtn;
    this.emailLayout = emailLayout;
    this.emailTv = emailTv;
    this.facebookLoginButton = facebookLoginButton;
    this.firstNameLayout = firstNameLayout;
    this.firstnameTv = firstnameTv;
    this.getOnlineAccountsInfoLayout = getOnlineAccountsInfoLayout;
    this.googleSignInButton = googleSignInButton;
    this.infoScrollView = infoScrollView;
    this.lastNameLayout = lastNameLayout;
    this.lastnameTv = lastnameTv;
    this.phoneTv = phoneTv;
    this.saveInfoButton = saveInfoButton;
  }

  public abstract void setViewModel(@Nullable MyAccountViewModel viewModel);

  @Nullable
  public MyAccountViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyAccountBinding>inflateInternal(inflater, R.layout.fragment_my_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attach false, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyAccountBinding>inflateInternal(inflater, R.layout.fragment_my_account, null, false, component);
  }

  public static FragmentMyAccountBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding created for this layout id being a FragmentMyAccountBinding.
    return (FragmentMyAccountBinding)bind(component, view, R.layout.fragment_my_account);
  }
}
