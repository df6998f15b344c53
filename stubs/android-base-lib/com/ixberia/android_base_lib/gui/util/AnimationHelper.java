package com.ixberia.android_base_lib.gui.util;

import android.view.View;

/**
 * Stand-in for the base library's helper, which no registry serves: shows and hides a view with a
 * short alpha fade.
 */
public final class AnimationHelper {
   private static final long DURATION = 200;

   public static void fadeIn(final View view) {
      if (view.getVisibility() != View.VISIBLE) {
         view.setAlpha(0f);
         view.setVisibility(View.VISIBLE);
      }
      // Starting this fade cancels a running fade-out, whose end action then never runs.
      view.animate().alpha(1f).setDuration(DURATION);
   }

   public static void fadeOut(final View view) {
      view.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
         @Override
         public void run() {
            view.setVisibility(View.GONE);
         }
      });
   }
}
