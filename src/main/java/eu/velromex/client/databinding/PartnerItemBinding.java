/*
 * Binds the partner_item layout, whose root is a CardView with four required children: a
 * description text, an image container, a logo image and a separator. inflate creates the tree and
 * hands its root to bind. bind finds each child by ID, in order, before building the instance. The
 * first missing child ends binding with a NullPointerException that names its resource.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.velromex.client.R;

public final class PartnerItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout layoutImage;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final View separator;

  private PartnerItemBinding(@NonNull CardView rootView, @NonNull TextView description,
      @NonNull LinearLayout layoutImage, @NonNull ImageView logo, @NonNull View separator) {
    this.rootView = rootView;
    this.description = description;
    this.layoutImage = layoutImage;
    this.logo = logo;
    this.separator = separator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PartnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is left unattached and its XML layout params are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so root stays the card itself;
    // attachToParent with a null parent throws when the view is added.
    View root = inflater.inflate(R.layout.partner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartnerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still naming the child that was missing.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      LinearLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Only reached once all four children are non-null.
      return new PartnerItemBinding((CardView) rootView, description, layoutImage, logo, separator);
    }
    // Builds the error message from the resource name of the ID that failed, for example one
    // ending in ":id/logo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
