/*
 * Wraps the app_bar_main layout as a LinearLayout root plus four required children: an image
 * button, a title text view, a Toolbar and a plain View. The inflate overloads build the tree
 * unattached, add it to the parent only on request, and pass it to bind. bind checks the ids in
 * order and throws on the first one missing.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.velromex.client.R;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Typed view references for app_bar_main, the toolbar and host area included by activity_main.
 */
public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton referralButton;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewDropshadow;

  /**
   * Reachable only through bind, so every field is non-null in any instance.
   */
  private AppBarMainBinding(@NonNull LinearLayout rootView, @NonNull ImageButton referralButton, @NonNull TextView titleTextview, @NonNull Toolbar toolbar, @NonNull View viewDropshadow) {
    this.rootView = rootView;
    this.referralButton = referralButton;
    this.titleTextview = titleTextview;
    this.toolbar = toolbar;
    this.viewDropshadow = viewDropshadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the LinearLayout itself; attaching is done by hand
    // below, so bind still receives the layout's own root.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id of the lookup being tried, so the error after the block names the
    // missing view. For example, a layout without viewDropshadow passes three lookups and reports
    // R.id.viewDropshadow.
    missingId: {
      id = R.id.referralButton;
      ImageButton referralButton = ViewBindings.findChildViewById(rootView, id);
      if (referralButton == null) {
        break missingId;
      }

      id = R.id.titleTextview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewDropshadow;
      View viewDropshadow = ViewBindings.findChildViewById(rootView, id);
      if (viewDropshadow == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new AppBarMainBinding((LinearLayout) rootView, referralButton, titleTextview, toolbar, viewDropshadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
