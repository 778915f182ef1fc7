/*
 * CallbackRequest whose callbacks, close included, all do nothing. It can be passed wherever a
 * CallbackRequest is required so that every request, result, failure and update event is ignored.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

public final class NoOpCallback implements CallbackRequest {
    @Override
    public final void onFailed(Object obj, CacheValueHolder cacheValueHolder) {
    }

    @Override
    public final void onRequested(Object obj, Supplier supplier) {
    }

    @Override
    public final void onResult(Object obj, CacheValueHolder cacheValueHolder, Object obj2) {
    }

    @Override
    public final void onScheduled(Object obj, Supplier supplier) {
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onUpdated(Object obj, Object obj2) {
    }

    @Override
    public final void close() {
    }
}
