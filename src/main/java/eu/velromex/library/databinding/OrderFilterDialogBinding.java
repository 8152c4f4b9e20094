/*
 * Binds the order filter dialog layout to typed fields. inflate creates the views and hands the
 * root to bind, which finds the apply button, close button and filters container by id and stores
 * them with the root. A missing child fails with an exception naming its resource, and a root that
 * is not a LinearLayout fails its cast.
 */
package eu.velromex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.velromex.library.R;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Typed view references for order_filter_dialog; the filter rows are added to filtersContainer at run time.
 */
public final class OrderFilterDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final ImageButton closeWindow;

  @NonNull
  public final LinearLayout filtersContainer;

  private OrderFilterDialogBinding(@NonNull LinearLayout rootView, @NonNull Button applyButton, @NonNull ImageButton closeWindow, @NonNull LinearLayout filtersContainer) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.closeWindow = closeWindow;
    this.filtersContainer = filtersContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root while still taking layout
    // params from parent; attaching is then done by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.order_filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFilterDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id on the first missing
    // view, checked in the order applyButton, closeWindow, filtersContainer.
    missingId: {
      id = R.id.applyButton;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.closeWindow;
      ImageButton closeWindow = ViewBindings.findChildViewById(rootView, id);
      if (closeWindow == null) {
        break missingId;
      }

      id = R.id.filtersContainer;
      LinearLayout filtersContainer = ViewBindings.findChildViewById(rootView, id);
      if (filtersContainer == null) {
        break missingId;
      }

      return new OrderFilterDialogBinding((LinearLayout) rootView, applyButton, closeWindow, filtersContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
