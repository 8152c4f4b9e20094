// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.versioning.listeners.SKMapVersioningListener (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx.versioning.listeners;

public interface SKMapVersioningListener {
  void onNewVersionDetected(int newVersion);

  void onMapVersionSet(int newVersion);

  void onVersionFileDownloadTimeout();

  void onNoNewVersionDetected();
}
