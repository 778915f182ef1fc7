/*
 * Unchecked exception that pairs a cause with an ErrorContext; getCause returns the stored cause,
 * which super(cause) also records.
 */
package com.motorola.mobiledesktop;

public final class WrappedRuntimeException4 extends RuntimeException {
    public final ErrorContext context;
    public final Throwable cause;

    public WrappedRuntimeException4(ErrorContext context, Throwable cause) {
        super(cause);
        this.context = context;
        this.cause = cause;
    }

    @Override // java.lang.Throwable
    public final Throwable getCause() {
        return this.cause;
    }
}
