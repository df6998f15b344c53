package com.ixberia.android_base_lib.util;

import android.util.Log;

/**
 * Stand-in for the base library's logger, which no registry serves.
 */
public final class Logger {
   public static void e(final Object caller, final Throwable throwable) {
      Log.e(caller.getClass().getSimpleName(), String.valueOf(throwable.getMessage()), throwable);
   }
}
