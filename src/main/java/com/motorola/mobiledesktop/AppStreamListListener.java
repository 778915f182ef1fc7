/*
 * Keeps a suspended coroutine waiting until one package's app-stream list has been fetched or has
 * failed. Both callbacks end the wait the same way: the listener removes itself from the service's
 * apListeners collection and resumes the continuation with Unit. A status change ends the wait
 * only when it names this listener's package, while any map update ends it whatever package it
 * concerns.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyforassist.service.RfaListServiceHelper;

import java.util.concurrent.ConcurrentHashMap;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;

public final class AppStreamListListener implements WidgetCallback {
    public final String packageName;
    public final RfaListServiceHelper service;
    public final CancellableContinuation continuation;

    public AppStreamListListener(String packageName, RfaListServiceHelper rfaListServiceHelper, CancellableContinuation cancellableContinuation2) {
        this.packageName = packageName;
        this.service = rfaListServiceHelper;
        this.continuation = cancellableContinuation2;
    }

    @Override
    public final void onStatusChanged(int code, String failedPackage) {
        String packageName = this.packageName;
        MotoDesktopLog.warnNoDetail("AppStreamingTool(mcp)", "onFetchAppStreamListFailed for " + packageName + ", code: " + code);
        // Failures reported for other packages are only logged, so the coroutine keeps waiting;
        // areEqual also counts two nulls as a match.
        if (Intrinsics.areEqual(failedPackage, packageName)) {
            this.service.apListeners.remove(this);
            CancellableContinuation cancellableContinuation2 = this.continuation;
            // Resumes only while the continuation is still active, so a continuation that was
            // already cancelled is left alone.
            if (cancellableContinuation2.isActive()) {
                cancellableContinuation2.resumeWith(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final void onMapsUpdated(ConcurrentHashMap concurrentHashMap, ConcurrentHashMap concurrentHashMap2) {
        ToolHelper.logDebugAppend(new StringBuilder("onAppStreamListChanged for "), this.packageName, "AppStreamingTool(mcp)");
        this.service.apListeners.remove(this);
        CancellableContinuation cancellableContinuation2 = this.continuation;
        if (cancellableContinuation2.isActive()) {
            cancellableContinuation2.resumeWith(Unit.INSTANCE);
        }
    }
}
