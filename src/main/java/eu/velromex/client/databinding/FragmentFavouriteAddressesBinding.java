/*
 * Abstract base for the favourite addresses layout's binding. It holds the list and empty-text
 * views and the view model field, while a subclass supplies setViewModel and the actual binding
 * work. Every static inflate and bind entry point goes through ViewDataBinding with the
 * fragment_favourite_addresses layout id, using the default binding component unless one is
 * passed.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import eu.velromex.client.R;
import eu.velromex.client.main.menu.favaddresses.FavouriteAddressesViewModel;

/**
 * Holds the favourite addresses layout's list and empty text, and its FavouriteAddressesViewModel.
 * The subclass does the binding.
 */
public abstract class FragmentFavouriteAddressesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView addressesList;

  @NonNull
  public final TextView textviewEmpty;

  /**
   * Read by getViewModel and written by the subclass's setViewModel; null until a view model is
   * set.
   */
  @Bindable
  protected FavouriteAddressesViewModel mViewModel;

  /**
   * _localFieldCount is how many observed values the subclass tracks;
   * FragmentFavouriteAddressesBindingImpl passes 1, for listEmpty.
   */
  protected FragmentFavouriteAddressesBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView addressesList, TextView textviewEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressesList = addressesList;
    this.textviewEmpty = textviewEmpty;
  }

  public abstract void setViewModel(@Nullable FavouriteAddressesViewModel viewModel);

  @Nullable
  public FavouriteAddressesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFavouriteAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} 
   */
  @Deprecated
  @NonNull
  public static FragmentFavouriteAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // inflateInternal inflates the layout under root, attaching only when attachToRoot is true,
    // and returns the binding created for it.
    return ViewDataBinding.<FragmentFavouriteAddressesBinding>inflateInternal(inflater, R.layout.fragment_favourite_addresses, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static FragmentFavouriteAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} 
   */
  @Deprecated
  @NonNull
  public static FragmentFavouriteAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // No parent and no attach, so the caller must add the returned root to a view tree.
    return ViewDataBinding.<FragmentFavouriteAddressesBinding>inflateInternal(inflater, R.layout.fragment_favourite_addresses, null, false, _bindingComponent);
  }

  @NonNull
  public static FragmentFavouriteAddressesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} 
   */
  @Deprecated
  @NonNull
  public static FragmentFavouriteAddressesBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast assumes the view tree was inflated from fragment_favourite_addresses.
    return (FragmentFavouriteAddressesBinding)bind(_bindingComponent, view, R.layout.fragment_favourite_addresses);
  }
}
