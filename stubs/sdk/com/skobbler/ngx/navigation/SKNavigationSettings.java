// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.navigation.SKNavigationSettings (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx.navigation;

public class SKNavigationSettings {
  public enum SKNavigationType { REAL, SIMULATION }

  public enum SKNavigationMode { CAR, PEDESTRIAN }

  private SKNavigationType navigationType = SKNavigationType.REAL;
  private SKNavigationMode navigationMode = SKNavigationMode.CAR;
  private boolean showRealGPSPositions;

  public SKNavigationType getNavigationType() {
    return navigationType;
  }

  public void setNavigationType(SKNavigationType type) {
    navigationType = type;
  }

  public SKNavigationMode getNavigationMode() {
    return navigationMode;
  }

  public void setNavigationMode(SKNavigationMode mode) {
    navigationMode = mode;
  }

  public void setShowRealGPSPositions(boolean show) {
    showRealGPSPositions = show;
  }
}
