package com.ixberia.iom_learning_lib.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Settings in the default SharedPreferences of the application context that IOMApplication hands
 * on at start.
 */
public final class PreferenceHelper {
   public static final String KEY_REST_SERVICE_URL = "KEY_REST_SERVICE_URL";
   private static Context context;

   public static void init(final Context context) {
      PreferenceHelper.context = context;
   }

   public static void setRestServiceUrl(final String url) {
      PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_REST_SERVICE_URL, url).apply();
   }
}
