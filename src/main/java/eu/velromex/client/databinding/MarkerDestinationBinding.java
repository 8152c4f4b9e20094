/*
 * Gives typed access to the views of the destination map-marker layout. inflate always inflates
 * without attaching, adds the view to the parent only on request, then hands it to bind. bind
 * looks up six child views by id and fails if any is absent. The root itself must be a
 * RelativeLayout and also serves as pickupLayout.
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

public final class MarkerDestinationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bkgImg;

  @NonNull
  public final LinearLayout layoutEta;

  @NonNull
  public final RelativeLayout layoutStreet;

  @NonNull
  public final RelativeLayout pickupLayout;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvEta;

  private MarkerDestinationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bkgImg,
      @NonNull LinearLayout layoutEta, @NonNull RelativeLayout layoutStreet,
      @NonNull RelativeLayout pickupLayout, @NonNull TextView tvDestination,
      @NonNull TextView tvDistance, @NonNull TextView tvEta) {
    this.rootView = rootView;
    this.bkgImg = bkgImg;
    this.layoutEta = layoutEta;
    this.layoutStreet = layoutStreet;
    this.pickupLayout = pickupLayout;
    this.tvDestination = tvDestination;
    this.tvDistance = tvDistance;
    this.tvEta = tvEta;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, so bind can cast
    // it; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.marker_destination, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerDestinationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bkgImg;
      // findChildViewById searches below rootView. id is assigned before each lookup so the
      // failure message can name the view that was not found.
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

      // No lookup is done here: pickupLayout is the root view itself, so it can never be the
      // missing view.
      RelativeLayout pickupLayout = (RelativeLayout) rootView;

      id = R.id.tvDestination;
      TextView tvDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvDestination == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvEta;
      TextView tvEta = ViewBindings.findChildViewById(rootView, id);
      if (tvEta == null) {
        break missingId;
      }

      return new MarkerDestinationBinding((RelativeLayout) rootView, bkgImg, layoutEta,
          layoutStreet, pickupLayout, tvDestination, tvDistance, tvEta);
    }
    // Turns the last tried id into its resource name for the exception message. For example, if
    // only tvEta is absent, the message names tvEta's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
