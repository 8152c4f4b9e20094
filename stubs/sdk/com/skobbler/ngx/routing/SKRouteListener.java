// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.routing.SKRouteListener (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx.routing;

public interface SKRouteListener {
  enum SKRoutingErrorCode { SAME_START_AND_DESTINATION, INVALID_START, INVALID_DESTINATION, ROUTE_CANNOT_BE_CALCULATED }

  void onRouteCalculationCompleted(SKRouteInfo routeInfo);

  void onRouteCalculationFailed(SKRoutingErrorCode errorCode);

  void onAllRoutesCompleted();

  void onServerLikeRouteCalculationCompleted(SKRouteJsonAnswer answer);

  void onOnlineRouteComputationHanging(int status);
}
