/*
 * Holds the login state shared by the login screens: server URL, username, password, token and
 * whether teams are enabled. onCreate reads the four strings from the bundle BundleHelper returns,
 * and onSaveInstanceState writes them back under the same keys. Subclasses set them through the
 * setters before a request and read them through the getters afterwards. deriveServerUrlFrom turns
 * a team name into a service URL. onLoginSucceeded, called by subclasses with a REST response,
 * unwraps the user, stores it with the credentials, saves the URL, starts a sync and closes the
 * screen.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import com.ixberia.android_base_lib.gui.activity.CalligraphyActivity;
import com.ixberia.android_base_lib.gui.util.BundleHelper;
import com.ixberia.iom_learning_lib.IOMApplication;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.exception.InvalidEmailException;
import com.ixberia.iom_learning_lib.exception.InvalidPasswordException;
import com.ixberia.iom_learning_lib.exception.NoConnectivityException;
import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.exception.RestServerException;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.http.sync.SyncUtils;
import com.ixberia.iom_learning_lib.model.services.UserService;
import com.ixberia.iom_learning_lib.model.user.User;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;

import java.util.regex.Pattern;

import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseLoginActivity extends CalligraphyActivity implements Callback<RestResult<User>> {

   /**
    * These bundle keys are used both when state is read in onCreate and when it is saved in
    * onSaveInstanceState.
    */
   protected static final String KEY_SERVER_URL = "KEY_SERVER_URL";
   protected static final String KEY_USERNAME = "KEY_USERNAME";
   protected static final String KEY_PASSWORD = "KEY_PASSWORD";
   protected static final String KEY_TOKEN = "KEY_TOKEN";
   /**
    * Used by setToken: the whole token must be one or more characters from the class, e.g.
    * "abc_12" passes, while "abc.12" and the empty string fail.
    */
   public static final Pattern PATTERN_TOKEN = Pattern.compile("[A-Za-z0-9-_]+");
   private String serverUrl;
   private String username;
   private String password;
   private String token;
   /**
    * Read from a boolean resource in onCreate and false until then.
    */
   private boolean teamEnabled;

   @Override
   protected void onCreate(@Nullable final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      teamEnabled = getResources().getBoolean(R.bool.team_enabled);

      Bundle bundle = BundleHelper.getSavedStateOrExtrasFromIntent(this, savedInstanceState);
      // Each field is null when its key is absent from the bundle.
      serverUrl = bundle.getString(KEY_SERVER_URL);
      username = bundle.getString(KEY_USERNAME);
      password = bundle.getString(KEY_PASSWORD);
      token = bundle.getString(KEY_TOKEN);
   }

   @Override
   protected void onSaveInstanceState(final Bundle outState) {
      outState.putString(KEY_USERNAME, username);
      outState.putString(KEY_PASSWORD, password);
      outState.putString(KEY_SERVER_URL, serverUrl);
      outState.putString(KEY_TOKEN, token);

      super.onSaveInstanceState(outState);
   }

   public boolean isTeamEnabled() {
      return teamEnabled;
   }

   public String getServerUrl() {
      return serverUrl;
   }

   public void setServerUrl(final String serverUrl) {
      this.serverUrl = serverUrl;
   }

   public String deriveServerUrlFrom(final String team) {
      String url;

      // A null team or disabled teams give the default URL, and so does the default team name; any
      // other team is formatted into rest_service_url_pattern.
      if ((team != null)
         && isTeamEnabled()) {
         if (team.equals(getString(R.string.team_default))) {
            url = getString(R.string.rest_service_url);
         } else {
            url = getString(R.string.rest_service_url_pattern, team);
         }
      } else {
         // No team given or teams disabled: default service URL
         url = getString(R.string.rest_service_url);
      }

      if (url.startsWith("http:")) {
         url = url.replace("http:", "https:");
      }
      return url;
   }

   /**
    * An empty click handler still makes the overlay take taps, so while it is shown during login
    * the views beneath it cannot be clicked.
    */
   @OnClick(R.id.overlay)
   public void consumeOverlayClick() {
      // Method implement for the consumption of the click
   }

   protected void onLoginSucceeded(final Response<RestResult<User>> response) throws
                                                                              RestServerException, PersistenceException,
                                                                              InvalidEmailException, InvalidPasswordException,
                                                                              NoConnectivityException {
      // checkAndUnwrap runs first, so if it throws, nothing is stored, synced or closed, and the
      // exception returns to the caller, which in AbstractLoginActivity maps it to an error code.
      User currentUser = RestService.checkAndUnwrap(response);

      // The user is saved with the credentials and token held by this activity, so they must
      // already be set when the response arrives.
      UserService.getInstance().setCurrentUser(this, currentUser, this.getUsername(), this.getPassword(), this.getToken());

      // Store the server URL used for this login
      PreferenceHelper.setRestServiceUrl(getServerUrl());

      // The sync and the tour are started before finish() closes the login screen.
      SyncUtils.triggerRefresh(this);

      IOMApplication.startTour(this);
      finish();
   }

   public String getUsername() {
      return username;
   }

   public void setUsername(final String username) {
      this.username = username;
   }

   public String getPassword() {
      return password;
   }

   public void setPassword(final String password) {
      this.password = password;
   }

   public String getToken() {
      return token;
   }

   public void setToken(final String token) {
      // Null is accepted and clears the token; any other value that fails PATTERN_TOKEN throws
      // IllegalArgumentException before the field changes.
      if ((token != null)
         && !PATTERN_TOKEN.matcher(token).matches()) {
         throw new IllegalArgumentException("token not valid.: " + token);
      }
      this.token = token;
   }
}
