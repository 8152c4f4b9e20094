// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.routing.SKRouteJsonAnswer (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx.routing;

public class SKRouteJsonAnswer {
  private final String json;

  public SKRouteJsonAnswer(String json) {
    this.json = json;
  }

  public String getJson() {
    return json;
  }
}
