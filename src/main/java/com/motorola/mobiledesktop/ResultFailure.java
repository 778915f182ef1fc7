package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * A job or continuation state that ended with an exception: the cause, and whether some handler has already
 * taken care of it (set when made, or later by makeHandled). ExceptionalState is the cancelled form.
 */
public class ResultFailure {
    public static final AtomicIntegerFieldUpdater HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ResultFailure.class, "_handled$volatile");
    private volatile int _handled$volatile;
    public final Throwable cause;

    public ResultFailure(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled$volatile = handled ? 1 : 0;
    }

    public final boolean getHandled() {
        return HANDLED_UPDATER.get(this) == 1;
    }

    public final boolean makeHandled() {
        return HANDLED_UPDATER.compareAndSet(this, 0, 1);
    }

    public String toString() {
        return getClass().getSimpleName() + '[' + this.cause + ']';
    }
}
