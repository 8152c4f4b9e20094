/*
 * Builds a typed view holder for the dialog_notification layout: a RelativeLayout root with a
 * title, a message, an ImageView and an OK button. The two inflate overloads end in bind, so a
 * freshly inflated tree and an already existing one are validated the same way. bind walks the
 * four ids in order and constructs the holder only when every lookup succeeds, so each public
 * field is non-null for the holder's lifetime.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.velromex.client.R;

public final class DialogNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final ImageView promoIv;

  @NonNull
  public final TextView titleTv;

  private DialogNotificationBinding(@NonNull RelativeLayout rootView, @NonNull TextView msgTv,
      @NonNull Button okBtn, @NonNull ImageView promoIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.msgTv = msgTv;
    this.okBtn = okBtn;
    this.promoIv = promoIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false at this call. When attachToParent is true, the root is added
    // with addView afterwards, so bind receives the new layout root either way rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.msgTv;
      TextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.okBtn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.promoIv;
      ImageView promoIv = ViewBindings.findChildViewById(rootView, id);
      if (promoIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DialogNotificationBinding((RelativeLayout) rootView, msgTv, okBtn, promoIv,
          titleTv);
    }
    // Reached only by a break. id still holds the value of the failed lookup, and getResourceName
    // turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
