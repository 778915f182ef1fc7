/*
 * Callback contract that hands an implementer a target object together with an entry, a plain
 * value, a supplier, or an entry plus a value.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

public interface DrawableEventSink {
    void onCallback(Object target, ExpiringEntry entry);

    void onEvent(Object target, Object value);

    void onLazy(Object target, Supplier supplier);

    void onResult(Object target, ExpiringEntry entry, Object value);

    void onSupplied(Object target, Supplier supplier);
}
