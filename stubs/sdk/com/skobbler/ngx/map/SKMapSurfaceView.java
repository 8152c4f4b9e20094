// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.map.SKMapSurfaceView (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx.map;

import android.content.Context;
import android.view.View;

/** The map surface: keeps its settings and zoom; draws nothing. */
public class SKMapSurfaceView extends View {
  public enum SKOrientationIndicatorType { NONE, DEFAULT }

  private final SKMapSettings mapSettings = new SKMapSettings();
  private float zoom;
  private View currentPositionIcon;

  public SKMapSurfaceView(Context context) {
    super(context);
  }

  public SKMapSettings getMapSettings() {
    return mapSettings;
  }

  public void setZoom(float zoom) {
    this.zoom = zoom;
  }

  public void setZoomSmooth(float zoom, int duration) {
    this.zoom = zoom;
  }

  public float getZoomLevel() {
    return zoom;
  }

  public void setCurrentPositionIconFromView(View view) {
    currentPositionIcon = view;
  }

  public void requestRender() {
    invalidate();
  }
}
