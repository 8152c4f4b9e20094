// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.navigation.SKNavigationManager (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx.navigation;

import com.skobbler.ngx.map.SKMapSurfaceView;
import com.skobbler.ngx.positioner.SKPosition;
import com.skobbler.ngx.positioner.SKPositionerManager;
import com.skobbler.ngx.routing.SKRouteManager;
import com.skobbler.ngx.routing.SKRouteSettings;

/**
 * Navigates along the route last calculated: once started, every reported GPS position gives a
 * state update with the straight-line distance (m) and time left, and arriving within 30 m ends
 * the session.
 */
public class SKNavigationManager {
  private static final SKNavigationManager INSTANCE = new SKNavigationManager();
  private static final double ARRIVAL_METERS = 30.0;
  private SKMapSurfaceView mapView;
  private SKNavigationListener listener;
  private boolean navigating;

  public static SKNavigationManager getInstance() {
    return INSTANCE;
  }

  public void setMapView(SKMapSurfaceView mapView) {
    this.mapView = mapView;
  }

  public void setNavigationListener(SKNavigationListener listener) {
    this.listener = listener;
  }

  public void startNavigation(SKNavigationSettings settings) {
    navigating = SKRouteManager.getInstance().getCurrentRoute() != null;
    update();
  }

  public void stopNavigation() {
    navigating = false;
  }

  /** Called with each new position while navigating. */
  public void update() {
    SKRouteSettings route = SKRouteManager.getInstance().getCurrentRoute();
    SKPosition position = SKPositionerManager.getInstance().getCurrentGPSPosition();
    if (!navigating || listener == null || route == null || position == null) {
      return;
    }
    double meters = SKRouteManager.distanceMeters(position.getCoordinate(), route.getDestinationCoordinate());
    if (meters <= ARRIVAL_METERS) {
      navigating = false;
      listener.onDestinationReached();
    } else {
      listener.onUpdateNavigationState(new SKNavigationState(meters, SKRouteManager.secondsFor(meters)));
    }
  }
}
