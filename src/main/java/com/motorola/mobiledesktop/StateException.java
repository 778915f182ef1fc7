/*
 * An IllegalStateException that carries a separate exception. getCause returns the cause field for
 * every kind, so the message-only constructor, which sets kind 0 and no cause, reports null.
 */
package com.motorola.mobiledesktop;

public final class StateException extends IllegalStateException {

    public Exception cause;
    public final int kind;

    public StateException(String message) {
        super(message);
        kind = 0;
    }

    public StateException(String message, Exception exception, int krNum) {
        super(message);
        this.kind = krNum;
        this.cause = exception;
    }

    @Override
    public final Throwable getCause() {
        switch (this.kind) {
            case 0:
                return this.cause;
            case 1:
                return this.cause;
            default:
                return this.cause;
        }
    }
}
