package com.ixberia.iom_learning_lib.http.rest;

import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.model.user.User;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * The REST calls, relative to the service URL.
 */
public interface RestApi {
   @POST("login")
   Call<RestResult<User>> login();
}
