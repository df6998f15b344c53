/*
 * A single instance stores the signed-in user as Gson JSON, together with username, password and
 * token, in the private iom_user preferences with one commit.
 */
package com.ixberia.iom_learning_lib.model.services;

import android.content.Context;

import com.google.gson.Gson;
import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.model.user.User;

/**
 * Keeps the signed-in user, credentials and token in the app's SharedPreferences.
 */
public final class UserService {
   public static final String PREFERENCES = "iom_user";
   public static final String KEY_USER = "KEY_USER";
   public static final String KEY_USERNAME = "KEY_USERNAME";
   public static final String KEY_PASSWORD = "KEY_PASSWORD";
   public static final String KEY_TOKEN = "KEY_TOKEN";
   private static final UserService INSTANCE = new UserService();

   private UserService() {
   }

   public static UserService getInstance() {
      return INSTANCE;
   }

   public void setCurrentUser(final Context context, final User user, final String username, final String password, final String token) throws PersistenceException {
      // commit writes synchronously and returns whether it succeeded, so a false result becomes a
      // PersistenceException. A null token removes KEY_TOKEN, because putString with null acts as
      // remove.
      boolean written = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
         .putString(KEY_USER, new Gson().toJson(user))
         .putString(KEY_USERNAME, username)
         .putString(KEY_PASSWORD, password)
         .putString(KEY_TOKEN, token)
         .commit();
      if (!written) {
         throw new PersistenceException();
      }
   }
}
