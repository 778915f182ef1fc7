/*
 * Weak reference to a TrackedResource that also keeps a Throwable, which stays strongly held after
 * the resource is collected.
 */
package com.motorola.mobiledesktop;

import java.lang.ref.WeakReference;
import kotlin.jvm.internal.Intrinsics;

public final class ReferenceWithCause extends WeakReference {
    public final Throwable cause;

    public ReferenceWithCause(TrackedResource referent, Throwable cause) {
        super(referent);
        Intrinsics.checkNotNullParameter(referent, "referent");
        this.cause = cause;
    }
}
