/*
 * Exception for this app whose four constructors pass an optional message and cause unchanged to
 * BaseRuntimeException.
 */
package com.motorola.mobiledesktop;

public class MobileDesktopException extends BaseRuntimeException {
    public MobileDesktopException() {
    }

    public MobileDesktopException(String message) {
        super(message);
    }

    public MobileDesktopException(String message, Throwable cause) {
        super(message, cause);
    }

    public MobileDesktopException(Throwable cause) {
        super(cause);
    }
}
