/*
 * Wraps the map layout, whose root is a FrameLayout with no child looked up, so bind only checks
 * the root and casts it. inflate builds the layout without attaching it, adds it to parent when
 * asked, and then binds.
 */
package eu.velromex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.velromex.library.R;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Typed view reference for tomtom_map, an empty frame that receives the map view.
 */
public final class TomtomMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private TomtomMapBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TomtomMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TomtomMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tomtom_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TomtomMapBinding bind(@NonNull View rootView) {
    // The explicit null check gives the message rootView; a root that is not a FrameLayout throws
    // ClassCastException on the next line.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new TomtomMapBinding((FrameLayout) rootView);
  }
}
