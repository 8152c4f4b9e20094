// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.SKMapsInitializationListener (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx;

public interface SKMapsInitializationListener {
  void onLibraryInitialized(boolean isSuccessful);

  void onLibraryAlreadyInitialized();
}
