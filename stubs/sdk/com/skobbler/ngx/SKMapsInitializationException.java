// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.SKMapsInitializationException (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx;

public class SKMapsInitializationException extends RuntimeException {
  public SKMapsInitializationException(String message) {
    super(message);
  }
}
