/*
 * An unchecked exception that wraps a cause but records no stack trace, because fillInStackTrace
 * returns the exception itself.
 */
package com.motorola.mobiledesktop;

public final class StacklessRuntimeException extends RuntimeException {
    @Override // java.lang.Throwable
    public final synchronized Throwable fillInStackTrace() {
        return this;
    }

    public StacklessRuntimeException(Throwable cause) {
        super(cause);
    }
}
