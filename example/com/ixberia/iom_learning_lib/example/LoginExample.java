/*
 * Drives a full sign-in under Robolectric: startServer registers two users on a local HTTPS
 * RestServer, and login types team, email and password into the three TextInputLayouts, clicks the
 * bottom button, waits for the shared OkHttp client's calls to end and idles the main looper so
 * the Retrofit callback runs. run takes its inputs from system properties and prints any field
 * errors, the snackbar text and, when another screen was started, the stored user, the stored REST
 * URL and that screen's class. startServer must run before login.
 */
package com.ixberia.iom_learning_lib.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.http.HttpClientHolder;
import com.ixberia.iom_learning_lib.model.services.UserService;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;
import com.ixberia.rest_server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Signs in on the example login screen against the REST stand-in with -Dteam, -Demail and
 * -Dpassword, and prints what the screen shows: mvn -B test -Dtest=LoginExample
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExample {
   public static final String EMAIL = "demo@example.com";
   public static final String PASSWORD = "secret1";
   /**
    * Paired by index with the texts array in login, so both must keep the order team, email,
    * password.
    */
   private static final int[] FIELDS = { R.id.teamInputLayout, R.id.emailInputLayout, R.id.passwordInputLayout };

   /** Starts the REST stand-in with the demo users. */
   public static MockWebServer startServer() throws Exception {
      // Read from the app's resources, so the server's default team matches the app's team_default
      // string.
      String defaultTeam = RuntimeEnvironment.getApplication().getString(R.string.team_default);
      RestServer restServer = new RestServer(defaultTeam);
      // Ids count from 1 within each team, so both demo users get id 1.
      restServer.register(defaultTeam, EMAIL, PASSWORD, "Demo User");
      restServer.register("acme", "ann@acme.example", "secret2", "Ann Acme");
      return restServer.start();
   }

   /** Fills the form, taps the login button and waits for the answer. */
   public static LoginActivity login(final String team, final String email, final String password) throws InterruptedException {
      // setupActivity takes the activity through create, start, resume and visible, so the form
      // views exist before they are looked up.
      LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
      String[] texts = { team, email, password };
      for (int i = 0; i < FIELDS.length; i++) {
         ((TextInputLayout) activity.findViewById(FIELDS[i])).getEditText().setText(texts[i]);
      }
      activity.findViewById(R.id.bottomButton).performClick();
      // Waits at most 250 × 20 ms = 5 s. A null client, or zero running calls because the form
      // checks sent nothing, ends the wait at once.
      for (int i = 0; i < 250 && HttpClientHolder.getHttpClient() != null
         && HttpClientHolder.getHttpClient().dispatcher().runningCallsCount() > 0; i++) {
         Thread.sleep(20);
      }
      // Runs the Retrofit callback and re-enables the debouncing click listener.
      shadowOf(Looper.getMainLooper()).idle();
      return activity;
   }

   @Test
   public void run() throws Exception {
      MockWebServer server = startServer();
      try {
         // -Dteam, -Demail and -Dpassword override the default team and the demo credentials.
         LoginActivity activity = login(System.getProperty("team", RuntimeEnvironment.getApplication().getString(R.string.team_default)),
                                        System.getProperty("email", EMAIL), System.getProperty("password", PASSWORD));
         // Only fields that show an error are printed, each named by its resource entry name, such
         // as emailInputLayout.
         for (int id : FIELDS) {
            CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
            if (error != null) {
               System.out.println(activity.getResources().getResourceEntryName(id) + ": " + error);
            }
         }
         TextView snackbar = activity.findViewById(R.id.snackbar_text);
         if (snackbar != null) {
            System.out.println("snackbar: " + snackbar.getText());
         }
         // A recorded started activity means the login screen moved on, so the stored sign-in data
         // is printed.
         Intent started = shadowOf(activity).getNextStartedActivity();
         if (started != null) {
            System.out.println("stored user: " + activity.getSharedPreferences(UserService.PREFERENCES, Context.MODE_PRIVATE)
               .getString(UserService.KEY_USER, null));
            System.out.println("stored REST URL: " + PreferenceManager.getDefaultSharedPreferences(activity)
               .getString(PreferenceHelper.KEY_REST_SERVICE_URL, null));
            System.out.println("started: " + started.getComponent().getClassName());
         }
      } finally {
         server.shutdown();
      }
   }
}
