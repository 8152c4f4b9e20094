// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.routing.SKRouteInfo (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx.routing;

public class SKRouteInfo {
  private final int distance;
  private final int estimatedTime;

  public SKRouteInfo(int distance, int estimatedTime) {
    this.distance = distance;
    this.estimatedTime = estimatedTime;
  }

  /** Meters. */
  public int getDistance() {
    return distance;
  }

  /** Seconds. */
  public int getEstimatedTime() {
    return estimatedTime;
  }
}
