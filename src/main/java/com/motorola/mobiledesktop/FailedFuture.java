package com.motorola.mobiledesktop;

public final class FailedFuture {
    public static final FailedFuture failure;
    public final Throwable cause;

    static {
        // One shared instance, built once when the class loads, with a fixed message.
        failure = new FailedFuture(new q7("Failure occurred while trying to finish a future."));
    }

    public FailedFuture(Throwable throwable) {
        this.cause = x7.checkNotNull(throwable);
    }
}
