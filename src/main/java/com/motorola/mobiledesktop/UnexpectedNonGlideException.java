/*
 * Runtime wrapper that keeps the cause of a failure raised outside Glide.
 */
package com.motorola.mobiledesktop;

public final class UnexpectedNonGlideException extends RuntimeException {
    public UnexpectedNonGlideException(Throwable th2) {
        super("Unexpected exception thrown by non-Glide code", th2);
    }
}
