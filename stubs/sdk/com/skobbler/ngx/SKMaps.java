// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.SKMaps (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx;

import android.app.Application;

/** Keeps the init settings; initialising succeeds at once, as there is nothing to load here. */
public class SKMaps {
  private static final SKMaps INSTANCE = new SKMaps();
  private SKMapsInitSettings mapInitSettings = new SKMapsInitSettings();
  private boolean initialized;

  public static SKMaps getInstance() {
    return INSTANCE;
  }

  public void initializeSKMaps(Application application, SKMapsInitializationListener listener, SKMapsInitSettings settings) {
    if (initialized) {
      listener.onLibraryAlreadyInitialized();
      return;
    }
    mapInitSettings = settings;
    initialized = true;
    listener.onLibraryInitialized(true);
  }

  public boolean isSKMapsInitialized() {
    return initialized;
  }

  public SKMapsInitSettings getMapInitSettings() {
    return mapInitSettings;
  }

  public void destroySKMaps() {
    initialized = false;
  }
}
