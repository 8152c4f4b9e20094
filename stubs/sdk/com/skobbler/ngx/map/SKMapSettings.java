// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.map.SKMapSettings (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx.map;

public class SKMapSettings {
  public enum SKHeadingMode { NONE, ROUTE }

  public enum SKMapDisplayMode { MODE_2D, MODE_3D }

  private boolean houseNumbersShown;
  private boolean cityPoisShown;
  private boolean importantPoisShown;
  private boolean streetNamePopupsShown;
  private boolean mapRotationEnabled;
  private boolean mapZoomingEnabled;
  private boolean mapPanningEnabled;
  private boolean zoomWithAnchorEnabled;
  private boolean inertiaRotatingEnabled;
  private boolean inertiaZoomingEnabled;
  private boolean inertiaPanningEnabled;
  private boolean currentPositionShown;
  private boolean oneWayArrows;
  private boolean followPositions;
  private SKMapSurfaceView.SKOrientationIndicatorType orientationIndicatorType = SKMapSurfaceView.SKOrientationIndicatorType.DEFAULT;
  private SKHeadingMode headingMode = SKHeadingMode.NONE;
  private SKMapDisplayMode mapDisplayMode = SKMapDisplayMode.MODE_2D;
  private SKMapViewStyle mapStyle;

  public boolean isHouseNumbersShown() {
    return houseNumbersShown;
  }

  public void setHouseNumbersShown(boolean value) {
    houseNumbersShown = value;
  }

  public boolean isCityPoisShown() {
    return cityPoisShown;
  }

  public void setCityPoisShown(boolean value) {
    cityPoisShown = value;
  }

  public boolean isImportantPoisShown() {
    return importantPoisShown;
  }

  public void setImportantPoisShown(boolean value) {
    importantPoisShown = value;
  }

  public boolean isStreetNamePopupsShown() {
    return streetNamePopupsShown;
  }

  public void setStreetNamePopupsShown(boolean value) {
    streetNamePopupsShown = value;
  }

  public boolean isMapRotationEnabled() {
    return mapRotationEnabled;
  }

  public void setMapRotationEnabled(boolean value) {
    mapRotationEnabled = value;
  }

  public boolean isMapZoomingEnabled() {
    return mapZoomingEnabled;
  }

  public void setMapZoomingEnabled(boolean value) {
    mapZoomingEnabled = value;
  }

  public boolean isMapPanningEnabled() {
    return mapPanningEnabled;
  }

  public void setMapPanningEnabled(boolean value) {
    mapPanningEnabled = value;
  }

  public boolean isZoomWithAnchorEnabled() {
    return zoomWithAnchorEnabled;
  }

  public void setZoomWithAnchorEnabled(boolean value) {
    zoomWithAnchorEnabled = value;
  }

  public boolean isInertiaRotatingEnabled() {
    return inertiaRotatingEnabled;
  }

  public void setInertiaRotatingEnabled(boolean value) {
    inertiaRotatingEnabled = value;
  }

  public boolean isInertiaZoomingEnabled() {
    return inertiaZoomingEnabled;
  }

  public void setInertiaZoomingEnabled(boolean value) {
    inertiaZoomingEnabled = value;
  }

  public boolean isInertiaPanningEnabled() {
    return inertiaPanningEnabled;
  }

  public void setInertiaPanningEnabled(boolean value) {
    inertiaPanningEnabled = value;
  }

  public boolean isCurrentPositionShown() {
    return currentPositionShown;
  }

  public void setCurrentPositionShown(boolean value) {
    currentPositionShown = value;
  }

  public boolean isOneWayArrows() {
    return oneWayArrows;
  }

  public void setOneWayArrows(boolean value) {
    oneWayArrows = value;
  }

  public boolean isFollowPositions() {
    return followPositions;
  }

  public void setFollowPositions(boolean value) {
    followPositions = value;
  }

  public SKMapSurfaceView.SKOrientationIndicatorType getOrientationIndicatorType() {
    return orientationIndicatorType;
  }

  public void setOrientationIndicatorType(SKMapSurfaceView.SKOrientationIndicatorType type) {
    orientationIndicatorType = type;
  }

  public SKHeadingMode getHeadingMode() {
    return headingMode;
  }

  public void setHeadingMode(SKHeadingMode mode) {
    headingMode = mode;
  }

  public SKMapDisplayMode getMapDisplayMode() {
    return mapDisplayMode;
  }

  public void setMapDisplayMode(SKMapDisplayMode mode) {
    mapDisplayMode = mode;
  }

  public SKMapViewStyle getMapStyle() {
    return mapStyle;
  }

  public void setMapStyle(SKMapViewStyle style) {
    mapStyle = style;
  }
}
