// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.routing.SKRouteSettings (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx.routing;

import com.skobbler.ngx.SKCoordinate;

public class SKRouteSettings {
  public enum SKRouteMode { CAR_SHORTEST, CAR_FASTEST, PEDESTRIAN }

  private SKCoordinate startCoordinate;
  private SKCoordinate destinationCoordinate;
  private int maximumReturnedRoutes = 1;
  private SKRouteMode routeMode = SKRouteMode.CAR_FASTEST;
  private boolean routeExposed;

  public SKCoordinate getStartCoordinate() {
    return startCoordinate;
  }

  public void setStartCoordinate(SKCoordinate coordinate) {
    startCoordinate = coordinate;
  }

  public SKCoordinate getDestinationCoordinate() {
    return destinationCoordinate;
  }

  public void setDestinationCoordinate(SKCoordinate coordinate) {
    destinationCoordinate = coordinate;
  }

  public int getMaximumReturnedRoutes() {
    return maximumReturnedRoutes;
  }

  public void setMaximumReturnedRoutes(int count) {
    maximumReturnedRoutes = count;
  }

  public SKRouteMode getRouteMode() {
    return routeMode;
  }

  public void setRouteMode(SKRouteMode mode) {
    routeMode = mode;
  }

  public boolean isRouteExposed() {
    return routeExposed;
  }

  public void setRouteExposed(boolean exposed) {
    routeExposed = exposed;
  }
}
