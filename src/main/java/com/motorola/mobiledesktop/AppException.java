/*
 * Unchecked exception that carries only a message, built on BaseRuntimeException.
 */
package com.motorola.mobiledesktop;

public final class AppException extends BaseRuntimeException {
    public AppException(String message) {
        super(message);
    }
}
