/*
 * Gives typed access to the navigation header: avatar image, name, phone number, rating text and
 * the avatar container, all required children of a RelativeLayout root. inflate inflates detached,
 * attaches only on request, then calls bind. bind checks the five ids in declaration order and
 * throws on the first one it cannot find.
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

public final class NavHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView clientAvatarIv;

  @NonNull
  public final TextView clientNameTv;

  @NonNull
  public final TextView clientPhoneNumberTv;

  @NonNull
  public final LinearLayout layoutAvatar;

  @NonNull
  public final TextView ratingCount;

  private NavHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView clientAvatarIv,
      @NonNull TextView clientNameTv, @NonNull TextView clientPhoneNumberTv,
      @NonNull LinearLayout layoutAvatar, @NonNull TextView ratingCount) {
    this.rootView = rootView;
    this.clientAvatarIv = clientAvatarIv;
    this.clientNameTv = clientNameTv;
    this.clientPhoneNumberTv = clientPhoneNumberTv;
    this.layoutAvatar = layoutAvatar;
    this.ratingCount = ratingCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the header root even when a parent is given; the
    // parent then only supplies layout params.
    View root = inflater.inflate(R.layout.nav_header, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.clientAvatarIv;
      ImageView clientAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (clientAvatarIv == null) {
        break missingId;
      }

      id = R.id.clientNameTv;
      TextView clientNameTv = ViewBindings.findChildViewById(rootView, id);
      if (clientNameTv == null) {
        break missingId;
      }

      id = R.id.clientPhoneNumberTv;
      TextView clientPhoneNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (clientPhoneNumberTv == null) {
        break missingId;
      }

      // The only id here spelled with an underscore; because the field name differs, searching for
      // the field name will not find this id.
      id = R.id.layout_avatar;
      LinearLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.ratingCount;
      TextView ratingCount = ViewBindings.findChildViewById(rootView, id);
      if (ratingCount == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException
      // rather than the missing-view exception.
      return new NavHeaderBinding((RelativeLayout) rootView, clientAvatarIv, clientNameTv,
          clientPhoneNumberTv, layoutAvatar, ratingCount);
    }
    // Reached only through a break, so id holds the first of the five ids that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
