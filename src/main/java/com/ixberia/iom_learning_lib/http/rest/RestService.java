/*
 * Turns the stored URL and the shared HTTP client into a Retrofit RestApi with Gson conversion;
 * checkAndUnwrap reduces a response to its data or throws a RestServerException. Both init and the
 * client must be set before createService.
 */
package com.ixberia.iom_learning_lib.http.rest;

import com.ixberia.iom_learning_lib.exception.RestServerException;
import com.ixberia.iom_learning_lib.http.HttpClientHolder;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the REST interface on the service URL given to init.
 */
public final class RestService {
   private static String url;

   public static void init(final String url) {
      RestService.url = url;
   }

   /** Throws IllegalArgumentException when Retrofit refuses the URL. */
   public static RestApi createService() {
      return new Retrofit.Builder()
         .baseUrl(url)
         .client(HttpClientHolder.getHttpClient())
         .addConverterFactory(GsonConverterFactory.create())
         .build()
         .create(RestApi.class);
   }

   public static <T> T checkAndUnwrap(final Response<RestResult<T>> response) throws RestServerException {
      RestResult<T> result = response.body();
      // A non-2xx reply or an empty body throws the HTTP code, e.g. 401 for wrong credentials. A
      // 200 reply with errorCode 402 throws 402 instead.
      if (!response.isSuccessful() || (result == null)) {
         throw new RestServerException(response.code());
      }
      if (result.getErrorCode() != 0) {
         throw new RestServerException(result.getErrorCode());
      }
      return result.getData();
   }
}
