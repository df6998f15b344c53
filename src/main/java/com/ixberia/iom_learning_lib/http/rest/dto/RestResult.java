package com.ixberia.iom_learning_lib.http.rest.dto;

/**
 * The server's answer: an error code, 0 when there is none, and the data.
 */
public class RestResult<T> {
   private int errorCode;
   private T data;

   public int getErrorCode() {
      return errorCode;
   }

   public T getData() {
      return data;
   }
}
