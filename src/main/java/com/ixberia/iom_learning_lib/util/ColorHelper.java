/*
 * Paints a toolbar's background and title text with the training_primary and training_text
 * colours, resolved through ContextCompat from the given activity.
 */
package com.ixberia.iom_learning_lib.util;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import com.ixberia.iom_learning_lib.R;

public final class ColorHelper {
   /** Colours the toolbar's background and title with the training colours. */
   public static void setTrainingColors(final Activity activity, final Toolbar toolbar) {
      toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.training_primary));
      toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.training_text));
   }
}
