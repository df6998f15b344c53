/*
 * Opened through the static startActivity with an explicit intent; on create it loads the
 * password_reset_url string into the layout's WebView.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.ixberia.iom_learning_lib.R;

/**
 * Shows the service's password-reset page.
 */
public class ForgotPasswordActivity extends ActionBarActivity {

   public static void startActivity(final Activity activity) {
      activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
   }

   @Override
   protected int getRootLayout() {
      return R.layout.activity_forgot_password;
   }

   @Override
   protected void onCreate(@Nullable final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // This is null if the layout has no webView id, and loadUrl then throws a
      // NullPointerException.
      WebView webView = findViewById(R.id.webView);
      webView.loadUrl(getString(R.string.password_reset_url));
   }
}
