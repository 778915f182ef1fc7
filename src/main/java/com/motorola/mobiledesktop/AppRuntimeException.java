/*
 * An unchecked exception that only passes its message on to RuntimeException.
 */
package com.motorola.mobiledesktop;

public final class AppRuntimeException extends RuntimeException {
    public AppRuntimeException(String message) {
        super(message);
    }
}
