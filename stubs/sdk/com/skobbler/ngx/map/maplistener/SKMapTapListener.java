// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.map.maplistener.SKMapTapListener (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx.map.maplistener;

import com.skobbler.ngx.map.SKScreenPoint;

public interface SKMapTapListener {
  void onLongPress(SKScreenPoint point);

  void onSingleTap(SKScreenPoint point);

  void onDoubleTap(SKScreenPoint point);
}
