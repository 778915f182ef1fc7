/*
 * Holds a pair of cancellation settings, stackTraceless and an optional cause, plus two shared
 * static instances created once when the class loads.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.CancellationException;

public final class CancellationState {
    public static CancellationState withoutCause;
    public static CancellationState withCause;
    public final boolean stackTraceless;
    public final CancellationException cause;

    static {
        // When x7.GENERATE_CANCELLATION_CAUSES is true both shared instances stay null; otherwise
        // both carry a null cause and differ only in stackTraceless.
        if (x7.GENERATE_CANCELLATION_CAUSES) {
            withoutCause = null;
            withCause = null;
        } else {
            withoutCause = new CancellationState(false, null);
            withCause = new CancellationState(true, null);
        }
    }

    public CancellationState(boolean stackTraceless, CancellationException cause) {
        this.stackTraceless = stackTraceless;
        this.cause = cause;
    }
}
