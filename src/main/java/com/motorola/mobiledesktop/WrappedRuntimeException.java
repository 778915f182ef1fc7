/*
 * Unchecked exception that passes a message and its underlying cause straight to RuntimeException.
 */
package com.motorola.mobiledesktop;

public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
