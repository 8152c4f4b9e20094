// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.positioner.SKPosition (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx.positioner;

import android.location.Location;
import com.skobbler.ngx.SKCoordinate;

public class SKPosition {
  private final SKCoordinate coordinate;
  private final double horizontalAccuracy;

  public SKPosition(Location location) {
    coordinate = new SKCoordinate(location.getLatitude(), location.getLongitude());
    horizontalAccuracy = location.getAccuracy();
  }

  public SKCoordinate getCoordinate() {
    return coordinate;
  }

  public double getHorizontalAccuracy() {
    return horizontalAccuracy;
  }
}
