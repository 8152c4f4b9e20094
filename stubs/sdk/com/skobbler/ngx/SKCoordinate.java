// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.SKCoordinate (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx;

public class SKCoordinate {
  private final double latitude;
  private final double longitude;

  public SKCoordinate(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }
}
