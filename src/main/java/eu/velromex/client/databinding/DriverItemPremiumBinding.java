/*
 * Wraps the driver_item_premium layout as a LinearLayout root with nine required children: a
 * Button, an ImageView, six TextViews and a nested LinearLayout. It mirrors DriverItemBinding
 * field for field, but the two share no type beyond ViewBinding. Construction goes through inflate
 * and then bind, which rejects a tree missing any of the nine ids.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.velromex.client.R;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Typed view references for driver_item_premium, one bid of a driver of a premium type.
 */
public final class DriverItemPremiumBinding implements ViewBinding {
  /**
   * Top view of the row: the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptDriverButton;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView driverNameTv;

  @NonNull
  public final TextView driverRating;

  @NonNull
  public final TextView driverTariffTv;

  @NonNull
  public final TextView estimatedPriceTv;

  /**
   * The only child typed as a container, a LinearLayout inside the root LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutCostEstimate;

  @NonNull
  public final TextView makeModelPlateTv;

  @NonNull
  public final TextView timeTv;

  /**
   * Private; only bind creates instances, so all ten references are non-null.
   */
  private DriverItemPremiumBinding(@NonNull LinearLayout rootView, @NonNull Button acceptDriverButton, @NonNull ImageView avatarIv, @NonNull TextView driverNameTv, @NonNull TextView driverRating, @NonNull TextView driverTariffTv, @NonNull TextView estimatedPriceTv, @NonNull LinearLayout layoutCostEstimate, @NonNull TextView makeModelPlateTv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.acceptDriverButton = acceptDriverButton;
    this.avatarIv = avatarIv;
    this.driverNameTv = driverNameTv;
    this.driverRating = driverRating;
    this.driverTariffTv = driverTariffTv;
    this.estimatedPriceTv = estimatedPriceTv;
    this.layoutCostEstimate = layoutCostEstimate;
    this.makeModelPlateTv = makeModelPlateTv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverItemPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout params come from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverItemPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the inflated row itself; bind then searches
    // beneath it and casts it.
    View root = inflater.inflate(R.layout.driver_item_premium, parent, false);
    // Attaching is the caller's choice; parent must then be non-null or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverItemPremiumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Nine lookups run in declaration order, and the first null exits the block with id set to
    // that view's id. For example, id is R.id.driverTariffTv when the first four views exist but
    // that one does not.
    missingId: {
      id = R.id.acceptDriverButton;
      Button acceptDriverButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptDriverButton == null) {
        break missingId;
      }

      id = R.id.avatarIv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.driverNameTv;
      TextView driverNameTv = ViewBindings.findChildViewById(rootView, id);
      if (driverNameTv == null) {
        break missingId;
      }

      id = R.id.driverRating;
      TextView driverRating = ViewBindings.findChildViewById(rootView, id);
      if (driverRating == null) {
        break missingId;
      }

      id = R.id.driverTariffTv;
      TextView driverTariffTv = ViewBindings.findChildViewById(rootView, id);
      if (driverTariffTv == null) {
        break missingId;
      }

      id = R.id.estimatedPriceTv;
      TextView estimatedPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (estimatedPriceTv == null) {
        break missingId;
      }

      id = R.id.layoutCostEstimate;
      LinearLayout layoutCostEstimate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCostEstimate == null) {
        break missingId;
      }

      id = R.id.makeModelPlateTv;
      TextView makeModelPlateTv = ViewBindings.findChildViewById(rootView, id);
      if (makeModelPlateTv == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // Reached only if all nine lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException.
      return new DriverItemPremiumBinding((LinearLayout) rootView, acceptDriverButton, avatarIv, driverNameTv, driverRating, driverTariffTv, estimatedPriceTv, layoutCostEstimate, makeModelPlateTv, timeTv);
    }
    // Turns the failed id into its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
