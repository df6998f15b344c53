package com.ixberia.android_base_lib.gui.util;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Stand-in for the base library's helper, which no registry serves.
 */
public final class SnackbarHelper {
   public static Snackbar make(final View view, final int textRes, final int duration) {
      return Snackbar.make(view, textRes, duration);
   }
}
