// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.SKMapsInitSettings (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx;

/** Where the map resources live; the resources path ends with a separator. */
public class SKMapsInitSettings {
  private String preferredMapResourcesPath;
  private String mapDetailLevel;
  private boolean mapResourceUpdateRequired;

  public void setMapResourceUpdateRequired(boolean required) {
    mapResourceUpdateRequired = required;
  }

  public boolean isMapResourceUpdateRequired() {
    return mapResourceUpdateRequired;
  }

  public String getPreferredMapResourcesPath() {
    return preferredMapResourcesPath;
  }

  public void setPreferredMapResourcesPath(String path) {
    preferredMapResourcesPath = path;
  }

  public String getMapDetailLevel() {
    return mapDetailLevel;
  }

  public void setMapDetailLevel(String level) {
    mapDetailLevel = level;
  }

  public String getMapResourcesPath() {
    return preferredMapResourcesPath;
  }
}
