/*
 * Collects the views of the dialog_search_taxi layout into one immutable holder: a RelativeLayout
 * root holding four ImageViews, a LinearLayout, a title, a message and a cancel button. Both
 * inflate overloads create the tree and pass its root to bind, optionally attaching it to a parent
 * in between. bind checks all eight ids in sequence and constructs the holder only when every one
 * resolves, so no field is null once a holder exists. The first unresolved id ends the search and
 * is reported by name.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.velromex.client.R;

public final class DialogSearchTaxiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ball1;

  @NonNull
  public final ImageView ball2;

  @NonNull
  public final ImageView ball3;

  @NonNull
  public final ImageView ball4;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final LinearLayout layoutAnimation;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private: instances exist only through bind, and the nine arguments must come in this exact
   * order, matching the call at the end of the lookup block.
   */
  private DialogSearchTaxiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ball1,
      @NonNull ImageView ball2, @NonNull ImageView ball3, @NonNull ImageView ball4,
      @NonNull Button cancelBtn, @NonNull LinearLayout layoutAnimation, @NonNull TextView msgTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.ball1 = ball1;
    this.ball2 = ball2;
    this.ball3 = ball3;
    this.ball4 = ball4;
    this.cancelBtn = cancelBtn;
    this.layoutAnimation = layoutAnimation;
    this.msgTv = msgTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchTaxiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchTaxiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_search_taxi, parent, false);
    // Adding after inflation, instead of letting the inflater attach, keeps root pointing at the
    // layout's own RelativeLayout, which bind needs for its cast.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchTaxiBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The four image lookups come first. If ball3 were missing, the message would name ball3
      // even if cancelBtn, msgTv or other later views were also absent.
      id = R.id.ball1;
      ImageView ball1 = ViewBindings.findChildViewById(rootView, id);
      if (ball1 == null) {
        break missingId;
      }

      id = R.id.ball2;
      ImageView ball2 = ViewBindings.findChildViewById(rootView, id);
      if (ball2 == null) {
        break missingId;
      }

      id = R.id.ball3;
      ImageView ball3 = ViewBindings.findChildViewById(rootView, id);
      if (ball3 == null) {
        break missingId;
      }

      id = R.id.ball4;
      ImageView ball4 = ViewBindings.findChildViewById(rootView, id);
      if (ball4 == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.layoutAnimation;
      LinearLayout layoutAnimation = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnimation == null) {
        break missingId;
      }

      id = R.id.msgTv;
      TextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DialogSearchTaxiBinding((RelativeLayout) rootView, ball1, ball2, ball3, ball4,
          cancelBtn, layoutAnimation, msgTv, titleTv);
    }
    // id holds whichever lookup failed, for example R.id.layoutAnimation when that is the first
    // gap. getResourceName expands it to its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
