package com.motorola.mobiledesktop;

public final class ResultFailure2 {
    public final Throwable exception;

    public ResultFailure2(Throwable th) {
        this.exception = th;
    }

    @Override
    public final String toString() {
        // The string form is the wrapped throwable's own toString.
        return this.exception.toString();
    }
}
