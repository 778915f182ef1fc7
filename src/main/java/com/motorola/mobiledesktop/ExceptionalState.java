/*
 * A ResultFailure that passes its throwable and flag to the parent and adds one volatile int,
 * changed atomically through RESUMED_UPDATER.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ExceptionalState extends ResultFailure {

    /**
     * The updater finds its field by name string, so renaming _resumed$volatile breaks class
     * initialization.
     */
    public static final AtomicIntegerFieldUpdater RESUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ExceptionalState.class, "_resumed$volatile");
    private volatile int _resumed$volatile;

    public ExceptionalState(Throwable th, boolean z) {
        super(th, z);
    }
}
