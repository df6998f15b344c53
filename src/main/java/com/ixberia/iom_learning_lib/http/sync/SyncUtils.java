/*
 * Requests a manual, expedited sync of one fixed account on the authority <application
 * id>.provider. The manual flag makes Android ignore sync settings and backoff, and the expedited
 * flag puts the request ahead of queued syncs.
 */
package com.ixberia.iom_learning_lib.http.sync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.ixberia.iom_learning_lib.BuildConfig;

/**
 * Requests syncs of the library's account. The sync adapter is the app's.
 */
public final class SyncUtils {
   public static final String CONTENT_AUTHORITY = BuildConfig.APPLICATION_ID + ".provider";
   public static final Account ACCOUNT = new Account("iom_learning", BuildConfig.APPLICATION_ID);

   public static void triggerRefresh(final Context context) {
      Bundle extras = new Bundle();
      extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
      extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
      ContentResolver.requestSync(ACCOUNT, CONTENT_AUTHORITY, extras);
   }
}
