/*
 * Hands the application to PreferenceHelper in onCreate, before any activity runs; startTour opens
 * TourActivity from the given activity.
 */
package com.ixberia.iom_learning_lib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ixberia.iom_learning_lib.gui.activity.TourActivity;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;

public class IOMApplication extends Application {

   @Override
   public void onCreate() {
      super.onCreate();
      PreferenceHelper.init(this);
   }

   public static void startTour(final Activity activity) {
      activity.startActivity(new Intent(activity, TourActivity.class));
   }
}
