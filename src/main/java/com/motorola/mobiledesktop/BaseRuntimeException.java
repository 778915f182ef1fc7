/*
 * Abstract unchecked exception base whose constructors pass their message and cause straight to
 * RuntimeException, so subclasses need no throws clauses.
 */
package com.motorola.mobiledesktop;

public abstract class BaseRuntimeException extends RuntimeException {
   public BaseRuntimeException() {
      super();
   }

   public BaseRuntimeException(String message) {
      super(message);
   }

   public BaseRuntimeException(String message, Throwable cause) {
      super(message, cause);
   }

   public BaseRuntimeException(Throwable cause) {
      super(cause);
   }
}
