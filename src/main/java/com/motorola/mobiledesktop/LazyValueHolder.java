/*
 * Holds a volatile ordered map in b that valueUpdater can swap atomically, and a lazily built
 * value from McpLogMessageSupplier(16). The field must stay a volatile Object named b for the
 * updater to work.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class LazyValueHolder {
    // updates the field "b" by reflection
    public static final AtomicReferenceFieldUpdater valueUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LazyValueHolder.class, Object.class, "b");
    public final kotlin.Lazy lazyHolder = kotlin.LazyKt.lazy(new McpLogMessageSupplier(16));
    public volatile Object b = DataSourceFactory.emptyOrderedMap();
}
