/*
 * Looks up the views of the search-address layout by id and holds them as final fields, with the
 * RelativeLayout root returned by getRoot. The three-argument inflate always inflates without
 * attaching, adds the root to the parent itself when asked, and then hands the view to bind. bind
 * resolves each required child in turn, and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. Nothing here observes a model;
 * callers fill these views and react to them directly.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import eu.velromex.client.R;

public final class FragmentSearchAddressBinding implements ViewBinding {
  /**
   * The root is kept private, so callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText addressEditText;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView favAddressesTitleTv;

  @NonNull
  public final ListView favoritesListView;

  @NonNull
  public final Toolbar fragmentToolbar;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView lastAddressListTitle;

  @NonNull
  public final ListView lastAddressListView;

  @NonNull
  public final TextView selectOnMapTv;

  @NonNull
  public final EditText streetNumberEditText;

  @NonNull
  public final ListView suggestionsLv;

  @NonNull
  public final ConstraintLayout textInputLayout;

  @NonNull
  public final RecyclerView voucherDestinationsAddressList;

  private FragmentSearchAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText addressEditText, @NonNull AppBarLayout appBarLayout,
      @NonNull TextView favAddressesTitleTv, @NonNull ListView favoritesListView,
      @NonNull Toolbar fragmentToolbar, @NonNull Guideline guideline2,
      @NonNull TextView lastAddressListTitle, @NonNull ListView lastAddressListView,
      @NonNull TextView selectOnMapTv, @NonNull EditText streetNumberEditText,
      @NonNull ListView suggestionsLv, @NonNull ConstraintLayout textInputLayout,
      @NonNull RecyclerView voucherDestinationsAddressList) {
    this.rootView = rootView;
    this.addressEditText = addressEditText;
    this.appBarLayout = appBarLayout;
    this.favAddressesTitleTv = favAddressesTitleTv;
    this.favoritesListView = favoritesListView;
    this.fragmentToolbar = fragmentToolbar;
    this.guideline2 = guideline2;
    this.lastAddressListTitle = lastAddressListTitle;
    this.lastAddressListView = lastAddressListView;
    this.selectOnMapTv = selectOnMapTv;
    this.streetNumberEditText = streetNumberEditText;
    this.suggestionsLv = suggestionsLv;
    this.textInputLayout = textInputLayout;
    this.voucherDestinationsAddressList = voucherDestinationsAddressList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout parameters from one until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false lets LayoutInflater derive the root's layout parameters
    // from it without adding the view yet.
    View root = inflater.inflate(R.layout.fragment_search_address, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchAddressBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after any break it still holds the id of the view that
    // was missing.
    int id;
    // Breaking out of this labelled block skips construction and falls through to the error path
    // below.
    missingId: {
      id = R.id.addressEditText;
      // findChildViewById searches the children of rootView for the id; null means the layout
      // lacks that view.
      EditText addressEditText = ViewBindings.findChildViewById(rootView, id);
      if (addressEditText == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.favAddressesTitleTv;
      TextView favAddressesTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (favAddressesTitleTv == null) {
        break missingId;
      }

      id = R.id.favoritesListView;
      ListView favoritesListView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesListView == null) {
        break missingId;
      }

      id = R.id.fragment_toolbar;
      Toolbar fragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentToolbar == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.lastAddressListTitle;
      TextView lastAddressListTitle = ViewBindings.findChildViewById(rootView, id);
      if (lastAddressListTitle == null) {
        break missingId;
      }

      id = R.id.lastAddressListView;
      ListView lastAddressListView = ViewBindings.findChildViewById(rootView, id);
      if (lastAddressListView == null) {
        break missingId;
      }

      id = R.id.selectOnMapTv;
      TextView selectOnMapTv = ViewBindings.findChildViewById(rootView, id);
      if (selectOnMapTv == null) {
        break missingId;
      }

      id = R.id.streetNumberEditText;
      EditText streetNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (streetNumberEditText == null) {
        break missingId;
      }

      id = R.id.suggestionsLv;
      ListView suggestionsLv = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsLv == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      ConstraintLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.voucherDestinationsAddressList;
      RecyclerView voucherDestinationsAddressList = ViewBindings.findChildViewById(rootView, id);
      if (voucherDestinationsAddressList == null) {
        break missingId;
      }

      // This is reached only when all thirteen lookups succeeded, and the cast requires the
      // layout's root to be a RelativeLayout.
      return new FragmentSearchAddressBinding((RelativeLayout) rootView, addressEditText,
          appBarLayout, favAddressesTitleTv, favoritesListView, fragmentToolbar, guideline2,
          lastAddressListTitle, lastAddressListView, selectOnMapTv, streetNumberEditText,
          suggestionsLv, textInputLayout, voucherDestinationsAddressList);
    }
    // The numeric id is turned back into its resource name, so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. "eu.velromex.client:id/guideline2".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
