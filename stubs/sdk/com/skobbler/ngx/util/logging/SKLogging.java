// Stand-in for the Skobbler (SKMaps) SDK class com.skobbler.ngx.util.logging.SKLogging (com.skobbler.ngx; no registry serves the
// SDK). Only the members the app calls; nothing is rendered.
package com.skobbler.ngx.util.logging;

import android.util.Log;

/** Writes the SDK's log lines to logcat when enabled. */
public final class SKLogging {
  private static volatile boolean enabled;

  private SKLogging() {}

  public static void enableLogs(boolean enable) {
    enabled = enable;
  }

  /** [level] 0 is debug, 1 warning, 2 error. */
  public static void writeLog(String tag, String message, int level) {
    if (!enabled) return;
    switch (level) {
      case 2: Log.e(tag, message); break;
      case 1: Log.w(tag, message); break;
      default: Log.d(tag, message);
    }
  }
}
