package com.ixberia.iom_learning_lib.example;

import android.content.Intent;

import com.ixberia.iom_learning_lib.gui.activity.AbstractLoginActivity;

/**
 * An app's login screen: the library leaves only the QR code scanner to the app.
 */
public class LoginActivity extends AbstractLoginActivity {
   public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";

   @Override
   protected void startScanner() {
      startActivity(new Intent(ACTION_SCAN));
   }
}
