// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.routing.SKRouteManager (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx.routing;

import com.skobbler.ngx.SKCoordinate;

/**
 * Calculates a route as the straight line between its ends, at an average city speed; there is no
 * road data here.
 */
public class SKRouteManager {
  private static final SKRouteManager INSTANCE = new SKRouteManager();
  private static final double AVERAGE_SPEED_MPS = 30.0 / 3.6;
  private SKRouteListener listener;
  private SKRouteSettings currentRoute;

  public static SKRouteManager getInstance() {
    return INSTANCE;
  }

  public void setRouteListener(SKRouteListener listener) {
    this.listener = listener;
  }

  public void calculateRoute(SKRouteSettings settings) {
    SKCoordinate start = settings.getStartCoordinate();
    SKCoordinate destination = settings.getDestinationCoordinate();
    SKRouteListener target = listener;
    if (start == null) {
      if (target != null) target.onRouteCalculationFailed(SKRouteListener.SKRoutingErrorCode.INVALID_START);
      return;
    }
    if (destination == null) {
      if (target != null) target.onRouteCalculationFailed(SKRouteListener.SKRoutingErrorCode.INVALID_DESTINATION);
      return;
    }
    double meters = distanceMeters(start, destination);
    if (meters < 1.0) {
      if (target != null) target.onRouteCalculationFailed(SKRouteListener.SKRoutingErrorCode.SAME_START_AND_DESTINATION);
      return;
    }
    currentRoute = settings;
    if (target != null) {
      target.onRouteCalculationCompleted(new SKRouteInfo((int) Math.round(meters), secondsFor(meters)));
      target.onAllRoutesCompleted();
    }
  }

  public void clearCurrentRoute() {
    currentRoute = null;
  }

  public SKRouteSettings getCurrentRoute() {
    return currentRoute;
  }

  public static int secondsFor(double meters) {
    return (int) Math.round(meters / AVERAGE_SPEED_MPS);
  }

  /** Great-circle distance in meters. */
  public static double distanceMeters(SKCoordinate a, SKCoordinate b) {
    double lat1 = Math.toRadians(a.getLatitude());
    double lat2 = Math.toRadians(b.getLatitude());
    double dLat = lat2 - lat1;
    double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
    double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
    return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
  }
}
