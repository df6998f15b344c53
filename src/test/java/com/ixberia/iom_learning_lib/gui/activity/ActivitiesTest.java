/*
 * Runs the login, about and forgot-password screens under Robolectric against a RestServer that is
 * started before each test and shut down after it. Sign-ins go through LoginExample.login, which
 * waits for the HTTP call and idles the main looper. Each test can then read field errors,
 * snackbars, stored preferences, started intents and the requests the server recorded. Some tests
 * call the activity's Retrofit callback directly, to reach error codes that RestServer never
 * sends.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import static com.ixberia.iom_learning_lib.example.LoginExample.EMAIL;
import static com.ixberia.iom_learning_lib.example.LoginExample.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixberia.iom_learning_lib.BuildConfig;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.example.LoginActivity;
import com.ixberia.iom_learning_lib.example.LoginExample;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.http.sync.SyncUtils;
import com.ixberia.iom_learning_lib.model.services.UserService;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import butterknife.Unbinder;
import okhttp3.Credentials;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
   /**
    * A fresh server is used for each test. Because the port is fixed, stopServer must finish
    * before the next test starts one.
    */
   private MockWebServer server;

   @Before
   public void startServer() throws Exception {
      server = LoginExample.startServer();
   }

   @After
   public void stopServer() throws Exception {
      server.shutdown();
   }

   /** Clicks and idles, so the debouncing click listener takes the next click too. */
   static void click(final View view) {
      view.performClick();
      shadowOf(Looper.getMainLooper()).idle();
   }

   /**
    * String.valueOf turns a missing error into the text "null", so the assertion fails with a
    * message instead of a NullPointerException.
    */
   static void assertError(final int errorRes, final TextInputLayout layout) {
      assertEquals(layout.getContext().getString(errorRes), String.valueOf(layout.getError()));
   }

   /**
    * Both views are looked up in the activity, so a snackbar must be showing, or getText throws.
    */
   static void assertSnackbar(final int textRes, final int actionRes, final LoginActivity activity) {
      TextView text = activity.findViewById(R.id.snackbar_text);
      TextView action = activity.findViewById(R.id.snackbar_action);
      assertEquals(activity.getString(textRes), text.getText().toString());
      assertEquals(activity.getString(actionRes), action.getText().toString());
   }

   @Test
   public void signsInWithTheDefaultTeam() throws Exception {
      LoginActivity activity = LoginExample.login("default", EMAIL, PASSWORD);

      // takeRequest returns the first recorded request, the login POST, which carries the Basic
      // header of the typed credentials.
      assertEquals(Credentials.basic(EMAIL, PASSWORD), server.takeRequest().getHeader("Authorization"));
      SharedPreferences user = activity.getSharedPreferences(UserService.PREFERENCES, Context.MODE_PRIVATE);
      assertTrue(user.getString(UserService.KEY_USER, "").contains("\"name\":\"Demo User\""));
      assertEquals(EMAIL, user.getString(UserService.KEY_USERNAME, null));
      assertEquals(PASSWORD, user.getString(UserService.KEY_PASSWORD, null));
      assertEquals("https://localhost:8443/rest/", PreferenceManager.getDefaultSharedPreferences(activity)
         .getString(PreferenceHelper.KEY_REST_SERVICE_URL, null));
      assertEquals(1, ShadowContentResolver.getStatus(SyncUtils.ACCOUNT, SyncUtils.CONTENT_AUTHORITY).syncRequests);
      assertEquals(TourActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
      assertTrue(activity.isFinishing());
   }

   @Test
   public void formErrorsSendNothing() throws Exception {
      // Each field fails its check: the team is blank, the email has no @, and the password has
      // five characters, one below what Patterns.PASSWORD needs. So no request reaches the server.
      LoginActivity activity = LoginExample.login(" ", "not-an-email", "short");

      assertError(R.string.login_email_error, activity.emailInputLayout);
      assertError(R.string.login_password_error, activity.passwordInputLayout);
      assertError(R.string.login_team_error, activity.teamInputLayout);
      assertEquals(0, server.getRequestCount());
   }

   @Test
   public void teamSignIn() throws Exception {
      // Spaces are trimmed and the name is lowercased, which gives the path /acme/rest/login.
      assertTrue(LoginExample.login(" Acme ", "ann@acme.example", "secret2").isFinishing());
      assertEquals("/acme/rest/login", server.takeRequest().getPath());

      // RestServer answers 404 for an unknown team, and the screen shows this as a team error.
      LoginActivity activity = LoginExample.login("nowhere", EMAIL, PASSWORD);
      assertError(R.string.login_team_error, activity.teamInputLayout);

      // The ? makes the name invalid before anything is sent. Only the acme and nowhere sign-ins
      // reach the server: 2 requests.
      activity = LoginExample.login("a?b", EMAIL, PASSWORD);
      assertError(R.string.error_invalid_team_name, activity.teamInputLayout);
      assertEquals(2, server.getRequestCount());
   }

   @Test
   public void failures() throws Exception {
      // RestServer answers 401 for unknown credentials, and the screen shows this on the password
      // field.
      LoginActivity activity = LoginExample.login("default", EMAIL, "wrong-password");
      assertError(R.string.login_failed_error_title, activity.passwordInputLayout);

      // With the server down, the call gets no reply, which is expected to show the server-error
      // snackbar with a retry action.
      server.shutdown();
      activity = LoginExample.login("default", EMAIL, PASSWORD);
      assertSnackbar(R.string.login_server_error, R.string.retry, activity);

      // A 200 reply whose body holds only errorCode 402 makes checkAndUnwrap throw 402, which is
      // expected on the email field. Code 400 puts the login-failed text there instead.
      activity.onResponse(null, Response.success(result(402)));
      assertError(R.string.login_email_error, activity.emailInputLayout);
      activity.onResponse(null, Response.success(result(400)));
      assertError(R.string.login_failed_error_title, activity.emailInputLayout);
      // A fresh activity takes code 903, which is expected to show the no-connection snackbar once
      // the looper idles.
      activity = Robolectric.setupActivity(LoginActivity.class);
      activity.onResponse(null, Response.success(result(903)));
      shadowOf(Looper.getMainLooper()).idle();
      assertSnackbar(R.string.error_no_internet_connection, R.string.retry, activity);
   }

   /**
    * Gson fills only errorCode and leaves data null; the raw RestResult class makes the cast
    * unchecked.
    */
   @SuppressWarnings("unchecked")
   private static RestResult<com.ixberia.iom_learning_lib.model.user.User> result(final int errorCode) {
      return new Gson().fromJson("{\"errorCode\":" + errorCode + "}", RestResult.class);
   }

   @Test
   public void keepsStateAcrossRecreation() {
      ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
      LoginActivity activity = controller.get();
      // Each value set here must survive recreate, which saves and restores the activity's state.
      activity.setServerUrl("https://x/");
      activity.setUsername(EMAIL);
      activity.setPassword(PASSWORD);
      activity.setToken("a-Z_9");

      activity = controller.recreate().get();
      assertEquals("https://x/", activity.getServerUrl());
      assertEquals(EMAIL, activity.getUsername());
      assertEquals(PASSWORD, activity.getPassword());
      assertEquals("a-Z_9", activity.getToken());
      // A token containing a space is refused with IllegalArgumentException and the old token
      // stays. A null token is accepted and clears it.
      try {
         activity.setToken("a b");
         fail();
      } catch (IllegalArgumentException expected) {
         assertEquals("a-Z_9", activity.getToken());
      }
      activity.setToken(null);
      assertNull(activity.getToken());
   }

   @Test
   public void qrCode() {
      // Without the camera feature, the QR code container stays hidden.
      assertEquals(View.GONE, Robolectric.setupActivity(LoginActivity.class).qrCodeContainer.getVisibility());

      Application application = RuntimeEnvironment.getApplication();
      // With the camera feature present and the permission granted, the container shows, and a
      // click starts the SCAN action from LoginActivity.startScanner.
      shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
      shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
      LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
      assertEquals(View.VISIBLE, activity.qrCodeContainer.getVisibility());
      click(activity.qrCodeContainer);
      assertEquals(LoginActivity.ACTION_SCAN, shadowOf(activity).getNextStartedActivity().getAction());

      // A denied camera permission result is expected to show the permission_denied toast.
      activity.onRequestPermissionsResult(0, new String[]{ Manifest.permission.CAMERA }, new int[]{ PackageManager.PERMISSION_DENIED });
      assertEquals(activity.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void homeFinishes() {
      LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
      shadowOf(activity).clickMenuItem(android.R.id.home);
      assertTrue(activity.isFinishing());
   }

   @Test
   public void aboutAndItsBindings() {
      ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
      AboutActivity activity = controller.get();

      // The text must contain the version name, the link button must open about_url with
      // ACTION_VIEW, and the toolbar background must be a ColorDrawable in training_primary.
      assertTrue(activity.text.getText().toString().contains(BuildConfig.VERSION_NAME));
      click(activity.findViewById(R.id.linkButton));
      Intent intent = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, intent.getAction());
      assertEquals(Uri.parse(activity.getString(R.string.about_url)), intent.getData());
      assertEquals(ContextCompat.getColor(activity, R.color.training_primary),
                   ((ColorDrawable) activity.toolbar.getBackground()).getColor());

      // After destroy the bindings are cleared, so both text and toolbar read null.
      controller.destroy();
      assertNull(activity.text);
      assertNull(activity.toolbar);
      // A new binding over the destroyed activity's decor view binds the fields again, so unbind
      // runs once and then fails on the second call.
      Unbinder unbinder = new AboutActivity_ViewBinding<>(activity, activity.getWindow().getDecorView());
      unbinder.unbind();
      try {
         unbinder.unbind();
         fail();
      } catch (IllegalStateException expected) {
         assertEquals("Bindings already cleared.", expected.getMessage());
      }
   }

   @Test
   public void forgotPassword() {
      LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
      // The forgot-password row starts ForgotPasswordActivity with an explicit intent. Building
      // that activity from the intent loads password_reset_url into its WebView.
      click(login.findViewById(R.id.forgotPasswordLayout));
      Intent intent = shadowOf(login).getNextStartedActivity();
      assertEquals(ForgotPasswordActivity.class.getName(), intent.getComponent().getClassName());

      ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
      WebView webView = activity.findViewById(R.id.webView);
      assertEquals(activity.getString(R.string.password_reset_url), shadowOf(webView).getLastLoadedUrl());
   }
}
