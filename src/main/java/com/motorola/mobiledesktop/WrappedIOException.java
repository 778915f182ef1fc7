/*
 * IOException that can carry a RuntimeException, which getCause returns; the message-only
 * constructor leaves it null, so getCause returns null.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public final class WrappedIOException extends IOException {
    public RuntimeException cause;

    public WrappedIOException(String str) {
        super(str);
    }

    public WrappedIOException(String str, RuntimeException runtimeException) {
        super(str);
        this.cause = runtimeException;
    }

    @Override // java.lang.Throwable
    public final Throwable getCause() {
        return this.cause;
    }
}
