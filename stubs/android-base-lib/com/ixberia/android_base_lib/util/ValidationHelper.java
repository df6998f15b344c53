package com.ixberia.android_base_lib.util;

import android.support.design.widget.TextInputLayout;
import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Stand-in for the base library's form checks, which no registry serves. A check that fails shows
 * its error on the layout, one that passes clears it.
 */
public final class ValidationHelper {
   public static boolean isValidEmail(final TextInputLayout layout, final int errorRes) {
      return check(layout, Patterns.EMAIL_ADDRESS.matcher(textOf(layout)).matches(), errorRes);
   }

   public static boolean isValidPassword(final TextInputLayout layout, final Pattern pattern, final int emptyErrorRes, final int invalidErrorRes) {
      String text = textOf(layout);
      return check(layout, pattern.matcher(text).matches(), text.isEmpty() ? emptyErrorRes : invalidErrorRes);
   }

   public static boolean isEmpty(final TextInputLayout layout, final int errorRes) {
      return !check(layout, !textOf(layout).trim().isEmpty(), errorRes);
   }

   public static void setError(final TextInputLayout layout, final int errorRes) {
      layout.setError(layout.getContext().getString(errorRes));
   }

   private static boolean check(final TextInputLayout layout, final boolean valid, final int errorRes) {
      if (valid) {
         layout.setError(null);
      } else {
         setError(layout, errorRes);
      }
      return valid;
   }

   private static String textOf(final TextInputLayout layout) {
      return layout.getEditText().getText().toString();
   }
}
