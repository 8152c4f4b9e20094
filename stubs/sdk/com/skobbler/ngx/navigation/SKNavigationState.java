// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.navigation.SKNavigationState (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx.navigation;

public class SKNavigationState {
  public enum SKStreetType { UNKNOWN, HIGHWAY, PRIMARY, SECONDARY, RESIDENTIAL }

  private final double currentAdviceDistanceToDestination;
  private final int currentAdviceTimeToDestination;

  public SKNavigationState(double distanceToDestination, int timeToDestination) {
    currentAdviceDistanceToDestination = distanceToDestination;
    currentAdviceTimeToDestination = timeToDestination;
  }

  public double getCurrentAdviceDistanceToDestination() {
    return currentAdviceDistanceToDestination;
  }

  public int getCurrentAdviceTimeToDestination() {
    return currentAdviceTimeToDestination;
  }
}
