/*
 * Turns connection callbacks for one screen-share request into a single result for a suspended
 * coroutine. onConnect resumes it with a success result and onFailure with an error result, both
 * ignoring events about other clients; onStart and onStop do nothing. The AtomicBoolean shared
 * with the caller lets only the first outcome resume the continuation.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlinx.coroutines.CancellableContinuation;

public final class ScreenShareCallback implements ClientConnectionListener {
    public final CancellableContinuation continuation;
    public final String appName;
    /**
     * Shared state: getAndSet(true) returns false only for the first caller, so a later onConnect
     * or onFailure returns without resuming.
     */
    public final AtomicBoolean resumed;
    public final ScreenShareTool screenShareTool;
    public final RemoteClient target;
    public final int mediaType;

    public ScreenShareCallback(ScreenShareTool screenShareTool, CancellableContinuation cancellableContinuation2, AtomicBoolean atomicBoolean, String str, RemoteClient remoteClient, int mediaType) {
        this.screenShareTool = screenShareTool;
        this.continuation = cancellableContinuation2;
        this.resumed = atomicBoolean;
        this.appName = str;
        this.target = remoteClient;
        this.mediaType = mediaType;
    }

    @Override
    public final void onConnect(RemoteClient remoteClient) {
        MotoDesktopLog.debug("ScreenShareTool(mcp)", "onConnect");
        // Another device's connect is not this request's outcome; equals matches any of the ids.
        if (remoteClient != null && !this.target.equals(remoteClient)) {
            return;
        }
        // A null client passes the check above and resumes the continuation, but there is no type
        // to report.
        if (remoteClient != null) {
            this.screenShareTool.reportInvocation(DeviceType2.fromProtocol(remoteClient.getType()), this.mediaType);
        }
        // For example, appName "Maps" and device name "Laptop" give "Maps screen on Laptop."
        ToolResult createSuccessResult = this.screenShareTool.successResult(String.format("%s screen on %s.", Arrays.copyOf(new Object[]{this.appName, this.target.getDeviceName()}, 2)));
        CancellableContinuation cancellableContinuation2 = this.continuation;
        // When the continuation is already cancelled, getAndSet is skipped by short-circuit, so
        // the flag is left unchanged.
        if (cancellableContinuation2.isCancelled() || this.resumed.getAndSet(true)) {
            return;
        }
        cancellableContinuation2.resumeWith(createSuccessResult);
    }

    @Override
    public final void onFailure(RemoteClient remoteClient, int errorCode, String reason) {
        MotoDesktopLog.debug("ScreenShareTool(mcp)", "onFailure");
        if (remoteClient != null && !this.target.equals(remoteClient)) {
            return;
        }
        // Unlike onConnect, no invocation is reported. For example, reason "timeout" gives "Failed
        // to start Maps on Laptop: timeout."
        ToolResult createErrorResult = this.screenShareTool.errorResult(String.format("Failed to start %s on %s: %s.", Arrays.copyOf(new Object[]{this.appName, this.target.getDeviceName(), reason}, 3)));
        CancellableContinuation cancellableContinuation2 = this.continuation;
        if (cancellableContinuation2.isCancelled() || this.resumed.getAndSet(true)) {
            return;
        }
        cancellableContinuation2.resumeWith(createErrorResult);
    }

    @Override
    public final void onStart(RemoteClient remoteClient) {
    }

    @Override
    public final void onStop(RemoteClient remoteClient) {
    }
}
