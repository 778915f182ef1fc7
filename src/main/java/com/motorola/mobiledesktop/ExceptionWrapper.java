/*
 * Unchecked wrapper for any throwable; its fillInStackTrace returns itself without recording a
 * stack. unwrap turns a caught exception back into a WrappedException2, or rethrows the wrapped
 * runtime cause.
 */
package com.motorola.mobiledesktop;

public final class ExceptionWrapper extends RuntimeException {

    public static WrappedException2 unwrap(RuntimeException e) {
        if (!(e instanceof ExceptionWrapper)) {
            return new WrappedException2(e);
        }
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) {
            // A wrapped runtime exception is rethrown as is
            throw (RuntimeException) cause;
        }
        return new WrappedException2(cause);
    }

    public ExceptionWrapper(Throwable tr) {
        super(tr);
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return this;
    }
}
