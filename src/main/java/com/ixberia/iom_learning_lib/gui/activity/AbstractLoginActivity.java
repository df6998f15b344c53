/*
 * Runs the login screen: it validates team, email and password input, derives the server URL from
 * the team, sets up the REST client and sends an asynchronous login call whose result arrives in
 * onResponse or onFailure. While the call runs, an overlay is faded in, and the response and
 * failure callbacks fade it out again. Failures become integer codes, and one onFailure(int)
 * switch maps each code to a field error or to a snackbar whose retry action reruns login().
 * Subclasses supply the QR-code scanner through startScanner, which runs only once camera
 * permission is held.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixberia.android_base_lib.gui.util.AnimationHelper;
import com.ixberia.android_base_lib.gui.util.SnackbarHelper;
import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.android_base_lib.util.SystemHelper;
import com.ixberia.android_base_lib.util.ValidationHelper;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.exception.InvalidEmailException;
import com.ixberia.iom_learning_lib.exception.InvalidPasswordException;
import com.ixberia.iom_learning_lib.exception.NoConnectivityException;
import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.exception.RestServerException;
import com.ixberia.iom_learning_lib.http.HttpClientHolder;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.model.user.User;
import com.ixberia.iom_learning_lib.util.Patterns;

import java.net.HttpURLConnection;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class is its own Retrofit callback, so enqueue(this) routes the login result back into
 * onResponse and onFailure below.
 */
public abstract class AbstractLoginActivity extends BaseLoginActivity implements Callback<RestResult<User>> {

   @BindView(R.id.bottomButton)
   protected Button bottomButton;
   @BindView(R.id.emailInputLayout)
   protected TextInputLayout emailInputLayout;
   @BindView(R.id.overlay)
   protected View overlay;
   @BindView(R.id.toolbar)
   protected Toolbar toolbar;
   @BindView(R.id.teamInputLayout)
   protected TextInputLayout teamInputLayout;
   @BindView(R.id.passwordInputLayout)
   protected TextInputLayout passwordInputLayout;
   @BindView(R.id.qrCodeContainer)
   protected View qrCodeContainer;

   @OnClick(R.id.forgotPasswordLayout)
   public void goToForgotPassword() {
      ForgotPasswordActivity.startActivity(this);
   }

   /**
    * Opens the QR-code scanner; this class calls it only when camera permission is already held or
    * has just been granted.
    */
   protected abstract void startScanner();

   @OnClick(R.id.qrCodeContainer)
   public void onQrCodeContainerClicked() {
      // Without camera permission it asks for it with request code 0, and the scanner then starts
      // from onRequestPermissionsResult; otherwise it starts at once.
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
         ActivityCompat.requestPermissions(this,
                                           new String[]{ Manifest.permission.CAMERA },
                                           0);
      } else {
         startScanner();
      }
   }

   /**
    * The request code is not checked and only the first grant result is read, which fits the
    * single camera permission asked for in onQrCodeContainerClicked.
    */
   @Override
   public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
      // An interrupted permission request delivers empty results
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
         startScanner();
      } else {
         Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
      }
   }

   @Override
   protected void onCreate(final Bundle bundle) {
      // The layout is set before super.onCreate, and the views and isTeamEnabled are used only
      // after that call, because teamEnabled stays false until BaseLoginActivity.onCreate has read
      // it.
      this.setContentView(R.layout.activity_login);

      super.onCreate(bundle);

      this.setSupportActionBar(toolbar);
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      this.getSupportActionBar().setTitle(R.string.login_title);
      this.bottomButton.setText(R.string.login_button_text);

      // Some optional settings
      qrCodeContainer.setVisibility(SystemHelper.hasCamera(this)
            && getResources().getBoolean(R.bool.use_qrcode_login) ? View.VISIBLE : View.GONE);
      if (isTeamEnabled()) {
         teamInputLayout.setVisibility(View.VISIBLE);
         // The prefilled team_default is the name that deriveServerUrlFrom maps back to the
         // default service URL.
         teamInputLayout.getEditText().setText(R.string.team_default);
      } else {
         teamInputLayout.setVisibility(View.GONE);
      }
      // Done or Go on the password keyboard submits like the bottom button; returning true marks
      // the action handled, and other actions fall through to default handling.
      this.passwordInputLayout.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
         @Override
         public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent event) {
            if ((actionId == EditorInfo.IME_ACTION_DONE)
               || (actionId == EditorInfo.IME_ACTION_GO)) {
               AbstractLoginActivity.this.login();
               return true;
            }
            return false;
         }
      });
   }

   @OnClick(R.id.bottomButton)
   public void login() {
      boolean isValid = true;

      // The non-short-circuit &= runs every validator, so all invalid fields show their errors at
      // once instead of only the first.
      isValid &= ValidationHelper.isValidEmail(emailInputLayout, R.string.login_email_error);
      isValid &= ValidationHelper.isValidPassword(passwordInputLayout, Patterns.PASSWORD, R.string.login_password_error, R.string.login_password_error);

      if (isTeamEnabled()) {
         // The team is only checked for emptiness here; a name that fails later while the client
         // is set up is caught below.
         isValid &= !ValidationHelper.isEmpty(teamInputLayout, R.string.login_team_error);
      }
      if (isValid) {
         try {
            // The team is trimmed and lower-cased with Locale.ROOT so the result does not depend
            // on the device language, e.g. "  MyTeam " becomes "myteam"; email and password are
            // passed as typed.
            login(
               teamInputLayout.getEditText().getText().toString().trim().toLowerCase(Locale.ROOT),
               emailInputLayout.getEditText().getText().toString(),
               passwordInputLayout.getEditText().getText().toString());
            // enqueue returns at once, so the overlay fades in while the request is still in
            // flight.
            AnimationHelper.fadeIn(overlay);
         } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the setup in login(String, String, String) is shown
            // as an invalid team name; any other exception gives a generic retry snackbar.
            AnimationHelper.fadeOut(overlay);
            ValidationHelper.setError(teamInputLayout, R.string.error_invalid_team_name);
         } catch (Exception e) {
            AnimationHelper.fadeOut(overlay);
            SnackbarHelper.make(teamInputLayout, R.string.error_retry, Snackbar.LENGTH_LONG).show();
         }
      }
   }

   /**
    * The order matters: the URL is stored before RestService.init reads it back through
    * getServerUrl(), and the username and password are stored because onLoginSucceeded later reads
    * them; the HTTP client gets the credentials before the call is created.
    */
   protected void login(final String teamName, final String username, final String password) throws IllegalArgumentException, Exception {
      setUsername(username);
      setPassword(password);
      setServerUrl(deriveServerUrlFrom(teamName));
      RestService.init(getServerUrl());
      HttpClientHolder.initHttpClient(username, password);

      Call<RestResult<User>> call = RestService.createService().login();
      call.enqueue(this);
   }

   @Override
   public boolean onOptionsItemSelected(final MenuItem item) {
      switch (item.getItemId()) {
         // The up arrow behaves like the back button.
         case android.R.id.home:
            onBackPressed();
            return true;
         default:
            return super.onOptionsItemSelected(item);
      }
   }

   /** Method called from RESTService asynchronously */
   @Override
   public void onResponse(final Call<RestResult<User>> call, final Response<RestResult<User>> response) {
      try {
         // A 404 counts as an unknown team only when teams are enabled, and a 401 marks the
         // password field. Every other code, including 404 with teams off, goes to
         // onLoginSucceeded, which unwraps the body and may throw.
         if (isTeamEnabled()
            && (response.code() == HttpURLConnection.HTTP_NOT_FOUND)) {
            ValidationHelper.setError(teamInputLayout, R.string.login_team_error);
         } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            ValidationHelper.setError(passwordInputLayout, R.string.login_failed_error_title);
         } else {
            onLoginSucceeded(response);
         }
      } catch (RestServerException e) {
         // Server errors keep their own code; the other exceptions get fixed codes that
         // onFailure(int) maps: 402 to the email field, 401 to the password field, 903 to the
         // no-internet snackbar and 902 to the default server-error snackbar.
         Logger.e(this, e);
         onFailure(e.getErrorCode());
      } catch (InvalidEmailException e) {
         onFailure(402);
      } catch (PersistenceException e) {
         onFailure(902);
      } catch (InvalidPasswordException e) {
         onFailure(HttpURLConnection.HTTP_UNAUTHORIZED);
      } catch (NoConnectivityException e) {
         onFailure(903);
      }
      // This is also reached after success, where onLoginSucceeded has already called finish();
      // only exceptions other than the five caught above skip it.
      AnimationHelper.fadeOut(overlay);
   }

   @Override
   public void onFailure(final Call<RestResult<User>> call, final Throwable throwable) {
      // Called when no HTTP response was obtained; code 901 has no case of its own and ends in the
      // default server-error snackbar.
      AnimationHelper.fadeOut(overlay);
      onFailure(901);
   }

   private void onFailure(final int errorCode) {
      // A RestServerException can carry any code, so server codes such as 400 or 401 land on the
      // same cases as the fixed ones, and unlisted codes fall to default.
      switch (errorCode) {
         case 402:
            ValidationHelper.setError(emailInputLayout, R.string.login_email_error);
            break;
         case HttpURLConnection.HTTP_BAD_REQUEST:
            ValidationHelper.setError(emailInputLayout, R.string.login_failed_error_title);
            break;
         case HttpURLConnection.HTTP_UNAUTHORIZED:
            ValidationHelper.setError(passwordInputLayout, R.string.login_failed_error_title);
            break;
         case 903:
            // Both snackbars offer a retry that calls login(), which rereads and revalidates the
            // fields before sending again.
            SnackbarHelper.make(emailInputLayout,
                          R.string.error_no_internet_connection, Snackbar.LENGTH_LONG)
               .setAction(R.string.retry, new View.OnClickListener() {
                  @Override
                  public void onClick(final View v) {
                     AbstractLoginActivity.this.login();
                  }
               })
               .show();
            break;
         default:
            SnackbarHelper.make(emailInputLayout,
                          R.string.login_server_error, Snackbar.LENGTH_LONG)
               .setAction(R.string.retry, new View.OnClickListener() {
                  @Override
                  public void onClick(final View view) {
                     AbstractLoginActivity.this.login();
                  }
               })
               .show();
            break;
      }
   }
}
