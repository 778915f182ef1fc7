/*
 * Forwards table-change sets to a TableObserver held only through a WeakReference, so registering
 * with the tracker does not keep the delegate reachable. Each process call passes the tables on
 * while the delegate lives. Once it has been collected, the next call removes this wrapper from
 * the invalidator and that set is dropped.
 */
package com.motorola.mobiledesktop;

import java.lang.ref.WeakReference;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class WeakTableObserver extends SetProcessor {
    public final AppsInvalidationTracker invalidator;
    public final WeakReference delegateRef;

    public WeakTableObserver(AppsInvalidationTracker invalidator, TableObserver delegate) {
        super(delegate.tables);
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.invalidator = invalidator;
        this.delegateRef = new WeakReference<>(delegate);
    }

    @Override
    public final void process(Set tables) {
        Intrinsics.checkNotNullParameter(tables, "tables");
        SetProcessor setProcessor = (SetProcessor) this.delegateRef.get();
        if (setProcessor == null) {
            this.invalidator.removeObserver(this);
        } else {
            setProcessor.process(tables);
        }
    }
}
