/*
 * Binds one filter row layout whose root is itself a TextInputLayout. bind casts the root, finds
 * the autocomplete field inside it by id and keeps both. inflate builds the views and then calls
 * bind, the same path a caller uses for a row that is already inflated.
 */
package eu.velromex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import eu.velromex.library.R;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Typed view references for order_filter_item, one filter: a text input layout around a drop-down.
 */
public final class OrderFilterItemBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView autoComplete;

  @NonNull
  public final TextInputLayout filter;

  private OrderFilterItemBinding(@NonNull TextInputLayout rootView, @NonNull MaterialAutoCompleteTextView autoComplete, @NonNull TextInputLayout filter) {
    this.rootView = rootView;
    this.autoComplete = autoComplete;
    this.filter = filter;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the returned view is the row root, which bind casts; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.order_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFilterItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root and filter are the same object, so no lookup is needed for filter; a root of any
      // other type throws ClassCastException.
      TextInputLayout filter = (TextInputLayout) rootView;
      id = R.id.autoComplete;
      MaterialAutoCompleteTextView autoComplete = ViewBindings.findChildViewById(rootView, id);
      if (autoComplete == null) {
        break missingId;
      }

      return new OrderFilterItemBinding((TextInputLayout) rootView, autoComplete, filter);
    }
    // Reached only when autoComplete was not found; id still holds its resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
