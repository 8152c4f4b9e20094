// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.versioning.SKVersioningManager (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx.versioning;

import com.skobbler.ngx.versioning.listeners.SKMapVersioningListener;

/** There is no map-version server here: every check finds no newer version. */
public class SKVersioningManager {
  private static final SKVersioningManager INSTANCE = new SKVersioningManager();
  private SKMapVersioningListener listener;
  private int mapVersion;

  public static SKVersioningManager getInstance() {
    return INSTANCE;
  }

  public void setMapVersioningListener(SKMapVersioningListener listener) {
    this.listener = listener;
  }

  public void checkNewVersion(int timeoutSeconds) {
    if (listener != null) listener.onNoNewVersionDetected();
  }

  public boolean updateMapsVersion(int newVersion) {
    mapVersion = newVersion;
    if (listener != null) listener.onMapVersionSet(newVersion);
    return true;
  }
}
