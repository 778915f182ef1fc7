/*
 * Checked exception that wraps a cause, with or without a message of its own.
 */
package com.motorola.mobiledesktop;

public final class WrappedException2 extends Exception {
    public WrappedException2(String message, Throwable cause) {
        super(message, cause);
    }

    public WrappedException2(Throwable cause) {
        super(cause);
    }
}
