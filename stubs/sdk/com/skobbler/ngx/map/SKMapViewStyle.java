// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.map.SKMapViewStyle (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx.map;

public class SKMapViewStyle {
  private final String resourceFolderPath;
  private final String styleFileName;

  public SKMapViewStyle(String resourceFolderPath, String styleFileName) {
    this.resourceFolderPath = resourceFolderPath;
    this.styleFileName = styleFileName;
  }

  public String getResourceFolderPath() {
    return resourceFolderPath;
  }

  public String getStyleFileName() {
    return styleFileName;
  }
}
