/*
 * Turns connection events for one remote client into the final ToolResult of one of four tools and
 * resumes the waiting coroutine with it. kind picks the tool, the log tag and the message: 0 app
 * streaming, 1 device connect, 2 hotspot, any other webcam. onConnect produces a success result
 * and onFailure an error result carrying the reason. Events for other clients are ignored, and
 * both paths claim the shared resumed flag before resuming.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Connection callback shared by the MCP tools. The continuation is resumed at most once,
 * and only while the caller is still waiting for it.
 */
public final class ToolConnectionCallback implements ClientConnectionListener {
    /**
     * tool must be the type that kind selects, since each branch casts it without a check.
     */
    public final int kind;
    public final RequestParamReader tool;

    /**
     * Resumed directly with a ToolResult value, either success or error.
     */
    public final CancellableContinuation continuation;

    /**
     * Passed in rather than created here, so every holder of the same flag sees a resume made
     * through this callback.
     */
    public final AtomicBoolean resumed;

    public ToolConnectionCallback(RequestParamReader mcpTool, CancellableContinuation continuation, AtomicBoolean resumed, RemoteClient client, int kind) {
        this.kind = kind;
        this.tool = mcpTool;
        this.continuation = continuation;
        this.resumed = resumed;
        this.client = client;
    }

    /**
     * The target device; its name goes into every message, and events naming another client are
     * dropped.
     */
    public final RemoteClient client;

    private final void onDiscovered(RemoteClient client) {
    }

    private final void onPaired(RemoteClient client) {
    }

    private final void onDisconnected(RemoteClient client) {
    }

    private final void onHandshake(RemoteClient client) {
    }

    private final void onRetry(RemoteClient client) {
    }

    private final void onTimeout(RemoteClient client) {
    }

    private final void onReady(RemoteClient client) {
    }

    private final void onClosed(RemoteClient client) {
    }

    @Override
    public final void onConnect(RemoteClient client) {
        // Another device's connect is not this request's outcome; equals matches any of the ids.
        if (client != null && !this.client.equals(client)) {
            return;
        }
        // Each branch below differs only in tool type, log tag and message text.
        switch (this.kind) {
            case 0:
                MotoDesktopLog.debug("AppStreamingTool(mcp)", "onConnect");
                AppStreamingTool appStreamingTool = (AppStreamingTool) this.tool;
                // The AI-invoke report needs the event client's type, so it is skipped when the
                // event carries no client; the success result is still produced.
                if (client != null) {
                    appStreamingTool.reportAiInvoke(DeviceType2.fromProtocol(client.getType()));
                }
                // Example: app name Calc and device name Tab give "Streaming Calc on Tab." The
                // name comes from the stored client, so a null event client still works.
                ToolResult result = appStreamingTool.successResult(String.format("Streaming %s on %s.", Arrays.copyOf(new Object[]{appStreamingTool.appName, this.client.getDeviceName()}, 2)));
                CancellableContinuation streamingContinuation = this.continuation;
                // Cancellation is checked first, so a cancelled request leaves the flag unset;
                // getAndSet then lets only the first event to reach it claim the resume.
                if (!streamingContinuation.isCancelled() && !this.resumed.getAndSet(true)) {
                    streamingContinuation.resumeWith(result);
                    return;
                }
                return;
            case 1:
                MotoDesktopLog.debug("ConnectDeviceTool(mcp)", "onConnect");
                // Example: device name Tab gives "connect device successfully! device name: Tab".
                String connectMessage = "connect device successfully! device name: " + this.client.getDeviceName();
                ToolResult result2 = ((ConnectDeviceTool) this.tool).successResult(connectMessage);
                CancellableContinuation connectContinuation = this.continuation;
                if (!connectContinuation.isCancelled() && !this.resumed.getAndSet(true)) {
                    connectContinuation.resumeWith(result2);
                    return;
                }
                return;
            case 2:
                MotoDesktopLog.debug("HotspotTool(mcp)", "onConnect");
                HotspotTool hotspotTool = (HotspotTool) this.tool;
                // Example: device name Tab gives "Successfully started Hotspot on device Tab."
                String hotspotMessage = String.format("Successfully started Hotspot on device %s.", Arrays.copyOf(new Object[]{this.client.getDeviceName()}, 1));
                ToolResult result3 = hotspotTool.successResult(hotspotMessage);
                CancellableContinuation hotspotContinuation = this.continuation;
                if (!hotspotContinuation.isCancelled() && !this.resumed.getAndSet(true)) {
                    hotspotContinuation.resumeWith(result3);
                    return;
                }
                return;
            default:
                MotoDesktopLog.debug("WebcamTool(mcp)", "onConnect");
                WebcamTool webcamTool = (WebcamTool) this.tool;
                // Same pattern as the hotspot branch, with Webcam in the message.
                String webcamMessage = String.format("Successfully started Webcam on device %s.", Arrays.copyOf(new Object[]{this.client.getDeviceName()}, 1));
                ToolResult result4 = webcamTool.successResult(webcamMessage);
                CancellableContinuation webcamContinuation = this.continuation;
                if (!webcamContinuation.isCancelled() && !this.resumed.getAndSet(true)) {
                    webcamContinuation.resumeWith(result4);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFailure(RemoteClient decodedSourceClient, int remErrorCode, String dispatch) {
        if (decodedSourceClient != null && !this.client.equals(decodedSourceClient)) {
            return;
        }
        switch (this.kind) {
            case 0:
                // Unlike onConnect, a null client passes the filter above but is rejected here
                // with an exception before any result is built.
                Intrinsics.checkNotNullParameter(decodedSourceClient, "client");
                // The reason must be non-null because it is placed in the error message.
                Intrinsics.checkNotNullParameter(dispatch, "reason");
                MotoDesktopLog.debug("AppStreamingTool(mcp)", "onFailure");
                AppStreamingTool appStreamingTool = (AppStreamingTool) this.tool;
                // Example: app Calc, device Tab and reason timeout give "Failed to stream Calc on
                // Tab: timeout."
                ToolResult result = appStreamingTool.errorResult(String.format("Failed to stream %s on %s: %s.", Arrays.copyOf(new Object[]{appStreamingTool.appName, this.client.getDeviceName(), dispatch}, 3)));
                CancellableContinuation streamingContinuation = this.continuation;
                // A failure arriving after a success finds the flag already set and is dropped.
                if (!streamingContinuation.isCancelled() && !this.resumed.getAndSet(true)) {
                    streamingContinuation.resumeWith(result);
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(decodedSourceClient, "client");
                Intrinsics.checkNotNullParameter(dispatch, "reason");
                MotoDesktopLog.debug("ConnectDeviceTool(mcp)", "onFailure");
                // Example: device Tab and reason busy give "connect device failed! device name:
                // Tab, reason: busy".
                String connectMessage = "connect device failed! device name: " + this.client.getDeviceName() + ", reason: " + dispatch;
                ToolResult result2 = ((ConnectDeviceTool) this.tool).errorResult(connectMessage);
                CancellableContinuation connectContinuation = this.continuation;
                if (!connectContinuation.isCancelled() && !this.resumed.getAndSet(true)) {
                    connectContinuation.resumeWith(result2);
                    return;
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(decodedSourceClient, "client");
                Intrinsics.checkNotNullParameter(dispatch, "reason");
                MotoDesktopLog.debug("HotspotTool(mcp)", "onFailure");
                HotspotTool hotspotTool = (HotspotTool) this.tool;
                Object[] hotspotArgs = {this.client.getDeviceName(), dispatch};
                // Example: device Tab and reason busy give "Failed to start Hotspot on device Tab:
                // busy."
                String hotspotMessage = String.format("Failed to start Hotspot on device %s: %s.", Arrays.copyOf(hotspotArgs, 2));
                ToolResult result3 = hotspotTool.errorResult(hotspotMessage);
                CancellableContinuation hotspotContinuation = this.continuation;
                if (!hotspotContinuation.isCancelled() && !this.resumed.getAndSet(true)) {
                    hotspotContinuation.resumeWith(result3);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(decodedSourceClient, "client");
                Intrinsics.checkNotNullParameter(dispatch, "reason");
                MotoDesktopLog.debug("WebcamTool(mcp)", "onFailure");
                WebcamTool webcamTool = (WebcamTool) this.tool;
                Object[] webcamArgs = {this.client.getDeviceName(), dispatch};
                // Webcam counterpart of the hotspot message, built the same way.
                String webcamMessage = String.format("Failed to start Webcam on device %s: %s.", Arrays.copyOf(webcamArgs, 2));
                ToolResult result4 = webcamTool.errorResult(webcamMessage);
                CancellableContinuation webcamContinuation = this.continuation;
                if (!webcamContinuation.isCancelled() && !this.resumed.getAndSet(true)) {
                    webcamContinuation.resumeWith(result4);
                    return;
                }
                return;
        }
    }

    /**
     * Start and stop events never resume the continuation; only onConnect and onFailure deliver a
     * result.
     */
    @Override
    public final void onStart(RemoteClient client) {
        int kind = this.kind;
    }

    @Override
    public final void onStop(RemoteClient client) {
        int kind = this.kind;
    }
}
