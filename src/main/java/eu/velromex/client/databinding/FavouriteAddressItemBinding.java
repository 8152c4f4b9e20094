/*
 * Holds direct references to the children of one favourite-address row. inflate builds the
 * favourite_address_item layout and hands its root to bind, which finds each required child by ID
 * and passes them all, with the root, to the private constructor. The fields are final, so a
 * binding stays tied to the views it was made with. A missing child stops bind with a
 * NullPointerException that names the missing ID.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.velromex.client.R;

public final class FavouriteAddressItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addrIv;

  @NonNull
  public final TextView addressTv;

  @NonNull
  public final LinearLayout layoutAddress;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView nextArrowIv;

  @NonNull
  public final TextView notesTv;

  @NonNull
  public final View separator;

  private FavouriteAddressItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addrIv,
      @NonNull TextView addressTv, @NonNull LinearLayout layoutAddress, @NonNull TextView nameTv,
      @NonNull ImageView nextArrowIv, @NonNull TextView notesTv, @NonNull View separator) {
    this.rootView = rootView;
    this.addrIv = addrIv;
    this.addressTv = addressTv;
    this.layoutAddress = layoutAddress;
    this.nameTv = nameTv;
    this.nextArrowIv = nextArrowIv;
    this.notesTv = notesTv;
    this.separator = separator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouriteAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached in every case and then adds the root by hand, so the binding is built
    // the same way whatever attachToParent says; passing attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.favourite_address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteAddressItemBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its ID.
    int id;
    // The labeled block lets each failed lookup jump straight to the error report while id still
    // holds the ID that failed.
    missingId: {
      id = R.id.addrIv;
      ImageView addrIv = ViewBindings.findChildViewById(rootView, id);
      if (addrIv == null) {
        break missingId;
      }

      id = R.id.addressTv;
      TextView addressTv = ViewBindings.findChildViewById(rootView, id);
      if (addressTv == null) {
        break missingId;
      }

      id = R.id.layoutAddress;
      LinearLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.nextArrowIv;
      ImageView nextArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (nextArrowIv == null) {
        break missingId;
      }

      id = R.id.notesTv;
      TextView notesTv = ViewBindings.findChildViewById(rootView, id);
      if (notesTv == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new FavouriteAddressItemBinding((RelativeLayout) rootView, addrIv, addressTv,
          layoutAddress, nameTv, nextArrowIv, notesTv, separator);
    }
    // getResourceName gives the full resource name, in package:type/entry form, for the message;
    // an ID the resources do not know makes it throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
