/*
 * Error for unimplemented operations. The no-argument form uses a default message, and the
 * two-argument form ignores its int and skips the null check.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class NotImplementedError extends Error {

    public NotImplementedError() {
        this("An operation is not implemented.");
    }

    public NotImplementedError(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }

    public NotImplementedError(String message, int i) {
        super(message);
    }
}
