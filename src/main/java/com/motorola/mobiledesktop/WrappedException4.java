/*
 * Checked exception carrying a message and, optionally, a wrapped exception that getCause returns.
 * The one-argument constructor leaves the cause null.
 */
package com.motorola.mobiledesktop;

public class WrappedException4 extends Exception {
    public Exception mOriginalException;

    @Override
    public final Throwable getCause() {
        return this.mOriginalException;
    }

    public WrappedException4(String message, Exception exception) {
        super(message);
        this.mOriginalException = exception;
    }

    public WrappedException4(String message) {
        super(message);
    }
}
