/*
 * Holds an inflated order_cancel_reason_item layout, a LinearLayout root with one required button,
 * so list code can reach the button without searching for it. Both inflate overloads create the
 * views and pass them to bind. bind checks that the button exists before it builds the holder and
 * throws if the button is missing, so reasonBtn is never null.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.velromex.client.R;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Typed view references for order_cancel_reason_item, one cancel reason.
 */
public final class OrderCancelReasonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button reasonBtn;

  private OrderCancelReasonItemBinding(@NonNull LinearLayout rootView, @NonNull Button reasonBtn) {
    this.rootView = rootView;
    this.reasonBtn = reasonBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderCancelReasonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params apply and the item stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderCancelReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so bind always receives the item root and not
    // the parent.
    View root = inflater.inflate(R.layout.order_cancel_reason_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderCancelReasonItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The id is set before the lookup so that the error below can name the view that failed.
      id = R.id.reasonBtn;
      Button reasonBtn = ViewBindings.findChildViewById(rootView, id);
      if (reasonBtn == null) {
        break missingId;
      }

      // The cast requires the item root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new OrderCancelReasonItemBinding((LinearLayout) rootView, reasonBtn);
    }
    // Reached only when reasonBtn is absent; getResourceName turns the numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
