/*
 * Each initHttpClient call builds a new OkHttp client whose interceptor adds a fixed Basic
 * Authorization header to every request. getHttpClient returns that client until the next init
 * replaces it.
 */
package com.ixberia.iom_learning_lib.http;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Keeps the HTTP client, which sends the user's credentials as HTTP Basic on every request.
 */
public final class HttpClientHolder {
   /**
    * Null until initHttpClient runs. RestService.createService passes this to Retrofit, so the
    * credentials must be set first.
    */
   private static OkHttpClient httpClient;

   public static void initHttpClient(final String username, final String password) {
      final String credentials = Credentials.basic(username, password);
      httpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
         @Override
         public Response intercept(final Chain chain) throws IOException {
            // header() replaces any Authorization header the request already carries.
            return chain.proceed(chain.request().newBuilder().header("Authorization", credentials).build());
         }
      }).build();
   }

   public static OkHttpClient getHttpClient() {
      return httpClient;
   }
}
