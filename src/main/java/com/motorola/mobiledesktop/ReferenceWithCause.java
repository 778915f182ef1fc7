package com.motorola.mobiledesktop;

import java.lang.ref.WeakReference;

public final class ReferenceWithCause extends WeakReference {
    public final Throwable cause;

    /**
     * Holds the resource weakly while keeping the Throwable strongly. The referent must be
     * non-null.
     */
    public ReferenceWithCause(TrackedResource referent, Throwable cause) {
        super(referent);
        Intrinsics.o(referent, "referent");
        this.cause = cause;
    }
}
