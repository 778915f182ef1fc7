/*
 * Ignores every event it receives: each of its five overridden callbacks has an empty body, so
 * calling any of them has no effect.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

public final class NoOpListener implements DrawableEventSink {
    @Override
    public final void onEvent(Object target, Object value) {
    }

    @Override
    public final void onCallback(Object target, ExpiringEntry entry) {
    }

    @Override
    public final void onResult(Object target, ExpiringEntry entry, Object value) {
    }

    @Override
    public final void onLazy(Object target, Supplier supplier) {
    }

    @Override
    public final void onSupplied(Object target, Supplier supplier) {
    }
}
