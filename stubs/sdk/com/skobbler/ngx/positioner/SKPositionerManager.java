// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.positioner.SKPositionerManager (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx.positioner;

import com.skobbler.ngx.navigation.SKNavigationManager;

/** Keeps the last reported position. */
public class SKPositionerManager {
  private static final SKPositionerManager INSTANCE = new SKPositionerManager();
  private SKPosition currentPosition;

  public static SKPositionerManager getInstance() {
    return INSTANCE;
  }

  public void reportNewGPSPosition(SKPosition position) {
    currentPosition = position;
    SKNavigationManager.getInstance().update();
  }

  public SKPosition getCurrentGPSPosition() {
    return currentPosition;
  }
}
