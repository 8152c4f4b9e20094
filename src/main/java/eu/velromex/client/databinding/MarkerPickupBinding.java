/*
 * Gives typed access to the pickup map-marker layout in the same way as the destination marker. It
 * has an arrowNext image where that layout has a distance label, and tvPickup in place of
 * tvDestination. bind checks six children in a fixed order, arrowNext first, and throws at the
 * first absent one. pickupLayout is the RelativeLayout root itself.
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

public final class MarkerPickupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowNext;

  @NonNull
  public final ImageView bkgImg;

  @NonNull
  public final LinearLayout layoutEta;

  @NonNull
  public final RelativeLayout layoutStreet;

  @NonNull
  public final RelativeLayout pickupLayout;

  @NonNull
  public final TextView tvEta;

  @NonNull
  public final TextView tvPickup;

  private MarkerPickupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowNext,
      @NonNull ImageView bkgImg, @NonNull LinearLayout layoutEta,
      @NonNull RelativeLayout layoutStreet, @NonNull RelativeLayout pickupLayout,
      @NonNull TextView tvEta, @NonNull TextView tvPickup) {
    this.rootView = rootView;
    this.arrowNext = arrowNext;
    this.bkgImg = bkgImg;
    this.layoutEta = layoutEta;
    this.layoutStreet = layoutStreet;
    this.pickupLayout = pickupLayout;
    this.tvEta = tvEta;
    this.tvPickup = tvPickup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerPickupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root. Attaching happens afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.marker_pickup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerPickupBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // The id is stored before every lookup so that, after the break, the code still knows which
      // view was missing.
      id = R.id.arrowNext;
      ImageView arrowNext = ViewBindings.findChildViewById(rootView, id);
      if (arrowNext == null) {
        break missingId;
      }

      id = R.id.bkgImg;
      ImageView bkgImg = ViewBindings.findChildViewById(rootView, id);
      if (bkgImg == null) {
        break missingId;
      }

      id = R.id.layoutEta;
      LinearLayout layoutEta = ViewBindings.findChildViewById(rootView, id);
      if (layoutEta == null) {
        break missingId;
      }

      id = R.id.layoutStreet;
      RelativeLayout layoutStreet = ViewBindings.findChildViewById(rootView, id);
      if (layoutStreet == null) {
        break missingId;
      }

      // Reuses the root cast instead of a lookup, so a root that is not a RelativeLayout fails
      // with ClassCastException rather than the missing-view error.
      RelativeLayout pickupLayout = (RelativeLayout) rootView;

      id = R.id.tvEta;
      TextView tvEta = ViewBindings.findChildViewById(rootView, id);
      if (tvEta == null) {
        break missingId;
      }

      id = R.id.tvPickup;
      TextView tvPickup = ViewBindings.findChildViewById(rootView, id);
      if (tvPickup == null) {
        break missingId;
      }

      return new MarkerPickupBinding((RelativeLayout) rootView, arrowNext, bkgImg, layoutEta,
          layoutStreet, pickupLayout, tvEta, tvPickup);
    }
    // Example: if arrowNext and tvEta are both absent, the checks stop at arrowNext and only its
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
