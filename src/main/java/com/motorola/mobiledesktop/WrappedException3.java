/*
 * Unchecked exception that wraps a cause, with or without a message of its own.
 */
package com.motorola.mobiledesktop;

public final class WrappedException3 extends RuntimeException {
    public WrappedException3(String str, Throwable th) {
        super(str, th);
    }

    public WrappedException3(Throwable th) {
        super(th);
    }
}
