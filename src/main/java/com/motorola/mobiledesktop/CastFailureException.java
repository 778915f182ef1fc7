/*
 * ClassCastException subtype that carries only the message passed in.
 */
package com.motorola.mobiledesktop;

public final class CastFailureException extends ClassCastException {
    public CastFailureException(String message) {
        super(message);
    }
}
