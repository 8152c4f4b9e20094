// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.map.SKMapViewHolder (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.skobbler.ngx.map.maplistener.SKMapTapListener;

/** Holds the map surface, created when the holder is attached to a window. */
public class SKMapViewHolder extends FrameLayout {
  public interface SKMapSurfaceCreatedListener {
    void onSurfaceCreated(SKMapViewHolder holder);
  }

  public interface SKPanListener {
    void onPan();
  }

  private SKMapSurfaceView mapSurfaceView;
  private SKMapSurfaceCreatedListener surfaceCreatedListener;
  /**
   * The tap and pan listeners are only stored: nothing in this stub calls them, whereas the SDK
   * reports taps and pans on the map.
   */
  private SKMapTapListener mapTapListener;
  private SKPanListener panListener;

  public SKMapViewHolder(Context context) {
    super(context);
  }

  public SKMapViewHolder(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SKMapViewHolder(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (mapSurfaceView == null) {
      mapSurfaceView = new SKMapSurfaceView(getContext());
      addView(mapSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      if (surfaceCreatedListener != null) {
        surfaceCreatedListener.onSurfaceCreated(this);
      }
    }
  }

  public SKMapSurfaceView getMapSurfaceView() {
    return mapSurfaceView;
  }

  public void setMapSurfaceCreatedListener(SKMapSurfaceCreatedListener listener) {
    surfaceCreatedListener = listener;
  }

  public void setMapTapListener(SKMapTapListener listener) {
    mapTapListener = listener;
  }

  public void setPanListener(SKPanListener listener) {
    panListener = listener;
  }

  public void onResume() {
  }

  public void onPause() {
  }
}
