package com.ixberia.android_base_lib.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the base library's helper, which no registry serves.
 */
public final class SystemHelper {
   public static boolean hasCamera(final Context context) {
      return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
   }
}
