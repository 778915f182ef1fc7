/*
 * Holds the Throwable that a future failed with; requireNonNull makes the constructor throw
 * NullPointerException on a null cause.
 */
package com.motorola.mobiledesktop;

public final class FailedFuture {
    public static final FailedFuture failure;
    public final Throwable cause;

    static {
        failure = new FailedFuture(new Throwable("Failure occurred while trying to finish a future.") {
            @Override
            public synchronized Throwable fillInStackTrace() {
                return this;
            }
        });
    }

    public FailedFuture(Throwable throwable) {
        this.cause = java.util.Objects.requireNonNull(throwable);
    }
}
