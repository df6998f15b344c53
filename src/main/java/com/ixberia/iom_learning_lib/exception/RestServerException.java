package com.ixberia.iom_learning_lib.exception;

/**
 * Carries the HTTP code, or the error code of the server's result.
 */
public class RestServerException extends Exception {
   private final int errorCode;

   public RestServerException(final int errorCode) {
      super("REST error " + errorCode);
      this.errorCode = errorCode;
   }

   public int getErrorCode() {
      return errorCode;
   }
}
