/*
 * Gives typed access to the navigation footer layout, whose RelativeLayout root holds one required
 * text view. bind throws a NullPointerException naming the id when that view is absent.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.velromex.client.R;

public final class NavFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView menuItemFooterText;

  private NavFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView menuItemFooterText) {
    this.rootView = rootView;
    this.menuItemFooterText = menuItemFooterText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned. It is added to parent only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.nav_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavFooterBinding bind(@NonNull View rootView) {
    // Leaves the block if the required view is missing.
    int id;
    missingId: {
      id = R.id.menu_item_footer_text;
      // The field is named menuItemFooterText while the id is menu_item_footer_text; the exception
      // message uses the id's resource name.
      TextView menuItemFooterText = ViewBindings.findChildViewById(rootView, id);
      if (menuItemFooterText == null) {
        break missingId;
      }

      return new NavFooterBinding((RelativeLayout) rootView, menuItemFooterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
