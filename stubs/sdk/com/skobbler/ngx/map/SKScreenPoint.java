// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.map.SKScreenPoint (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx.map;

public class SKScreenPoint {
  private final float x;
  private final float y;

  public SKScreenPoint(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }
}
