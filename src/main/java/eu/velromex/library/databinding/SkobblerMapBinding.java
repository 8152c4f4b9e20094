/*
 * Binds a layout whose LinearLayout root holds a single SKMapViewHolder from the com.skobbler.ngx
 * map library. inflate creates the layout and passes the root to bind. bind finds the map holder
 * and either returns a binding wrapping both views or throws, naming the missing id.
 */
package eu.velromex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skobbler.ngx.map.SKMapViewHolder;

import eu.velromex.library.R;

public final class SkobblerMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SKMapViewHolder mapSurfaceHolder;

  private SkobblerMapBinding(@NonNull LinearLayout rootView,
      @NonNull SKMapViewHolder mapSurfaceHolder) {
    this.rootView = rootView;
    this.mapSurfaceHolder = mapSurfaceHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkobblerMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkobblerMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root comes back as the return value. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.skobbler_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkobblerMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.map_surface_holder;
      // findChildViewById is generic, so the result takes its type from this assignment. A view of
      // another type under this id would throw ClassCastException.
      SKMapViewHolder mapSurfaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (mapSurfaceHolder == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a root of another type throws
      // ClassCastException.
      return new SkobblerMapBinding((LinearLayout) rootView, mapSurfaceHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
