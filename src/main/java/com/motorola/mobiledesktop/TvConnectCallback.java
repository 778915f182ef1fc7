/*
 * Callbacks for one request to connect to a TV display; each path that ends the request resolves a
 * suspended tool call with a ToolResult. The callbacks share state with their creator through the
 * AtomicBooleans and the list passed in. The resumed flag allows the continuation to be resumed at
 * most once across all callbacks, and connectRequested allows only one connect coroutine to
 * launch. awaitingDisplay records that the requested display was seen but was not yet ready, and
 * rememberedDisplays collects candidates when neither a name nor an address was given. Every path
 * that resumes the continuation or launches the connect cancels resultSink first.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import java.util.Collections;
import kotlinx.coroutines.CancellableContinuation;

public final class TvConnectCallback implements NearbyDisplayCallback {
    /**
     * Turns the single-item list of connected displays into the one content value of the success
     * result.
     */
    public final Function1 resultMapper;

    public final String deviceName;

    public final String deviceAddress;

    public final TvDisplayPolicy tvDisplayPolicy;

    public final AccountService connector;

    /**
     * A job that is cancelled before any result is produced or any connect is launched.
     */
    public final Job resultSink;

    public final CancellableContinuation continuation;

    /**
     * getAndSet(true) on this flag is the gate: the first caller to flip it resumes the
     * continuation, and every later caller skips.
     */
    public final AtomicBoolean resumed;

    /**
     * Cleared with getAndSet(false) when the connect launches, so later display updates cannot
     * launch a second connect.
     */
    public final AtomicBoolean connectRequested;

    public final AtomicBoolean awaitingDisplay;

    /**
     * Cleared and refilled only in listing mode, when both deviceName and deviceAddress are empty.
     */
    public final ArrayList rememberedDisplays;

    public TvConnectCallback(String deviceName, String deviceAddress, AccountService wifiDisplayConnector, Job recordingScope, CancellableContinuation resumableContinuation, AtomicBoolean resumed, AtomicBoolean connectRequested, AtomicBoolean awaitingDisplay, ArrayList rememberedDisplays, TvDisplayPolicy tvDisplayPolicy, Function1 resultMapper) {
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
        this.connector = wifiDisplayConnector;
        this.resultSink = recordingScope;
        this.continuation = resumableContinuation;
        this.resumed = resumed;
        this.connectRequested = connectRequested;
        this.awaitingDisplay = awaitingDisplay;
        this.rememberedDisplays = rememberedDisplays;
        this.tvDisplayPolicy = tvDisplayPolicy;
        this.resultMapper = resultMapper;
    }

    @Override
    public final void onDevicesFound(ArrayList displays) {
        MotoDesktopLog.warnNoDetail("TVConnect(mcp)", "connectDisplay onDisplaysUpdated " + (displays != null ? Integer.valueOf(displays.size()) : null));
        String name = this.deviceName;
        int length = name.length();
        String address = this.deviceAddress;
        // A non-empty name or address targets one specific display. When both are empty, the
        // method only lists candidates.
        if (length > 0 || address.length() > 0) {
            AccountService wifiDisplayConnector = this.connector;
            MotoWifiDisplay findDisplayByRequest = wifiDisplayConnector.findDisplayByRequest(name, address, displays);
            Job errorReportingScope = this.resultSink;
            boolean shouldResume = false;
            // The requested display is not in this update, so the call resolves as an error
            // (isError TRUE) with pairing advice.
            if (findDisplayByRequest == null) {
                MotoDesktopLog.warnNoDetail("TVConnect(mcp)", "connectDisplay no find the request device");
                errorReportingScope.cancel(null);
                List contents = Collections.singletonList(new TextContent("To use this Cross-Device Action, pair your device in Smart Connect and try again."));
                ToolResult toolResult = new ToolResult(contents, Boolean.TRUE);
                CancellableContinuation resumableContinuation = this.continuation;
                // isCancelled is checked first. A cancelled continuation therefore never reaches
                // getAndSet and leaves resumed false.
                if (!resumableContinuation.isCancelled() && !this.resumed.getAndSet(true)) {
                    shouldResume = true;
                }
                if (shouldResume) {
                    resumableContinuation.resumeWith(toolResult);
                    return;
                }
                return;
            }
            // All three display states must hold and a connect must still be pending. Otherwise
            // the method only sets awaitingDisplay and waits for a later update.
            if (findDisplayByRequest.mIsRemembered && findDisplayByRequest.mCanConnect && findDisplayByRequest.mIsAvailable && this.connectRequested.get()) {
                MotoDesktopLog.warnNoDetail("TVConnect(mcp)", "connectDisplay");
                errorReportingScope.cancel(null);
                // The earlier get() can be true in two overlapping updates; getAndSet(false) lets
                // only the first of them launch WifiDisplayConnectCoroutine. This path does not
                // resume the continuation; resuming is left to the other callbacks.
                if (this.connectRequested.getAndSet(false)) {
                    BuildersKt.launch(wifiDisplayConnector.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WifiDisplayConnectCoroutine(wifiDisplayConnector, this.tvDisplayPolicy, findDisplayByRequest, null));
                    return;
                }
                return;
            }
            this.awaitingDisplay.set(true);
            return;
        }
        // Listing mode keeps displays that are remembered, connectable and available, in that
        // order of filtering. For example, from A (all three true), B (remembered but not
        // connectable) and C (not remembered), only A is kept.
        this.rememberedDisplays.clear();
        // A null list leaves rememberedDisplays empty after the clear.
        if (displays != null) {
            Iterable iterable = displays;
            ArrayList remembered = new ArrayList();
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (((MotoWifiDisplay) next).mIsRemembered) {
                    remembered.add(next);
                }
            }
            Iterable rememberedIterable = remembered;
            ArrayList connectable = new ArrayList();
            Iterator connectableIterator = rememberedIterable.iterator();
            while (connectableIterator.hasNext()) {
                Object candidate = connectableIterator.next();
                if (((MotoWifiDisplay) candidate).mCanConnect) {
                    connectable.add(candidate);
                }
            }
            Iterable connectableIterable = connectable;
            ArrayList available = new ArrayList();
            for (Object obj : connectableIterable) {
                Object display = obj;
                if (((MotoWifiDisplay) display).mIsAvailable) {
                    available.add(display);
                }
            }
            this.rememberedDisplays.addAll(available);
        }
    }

    @Override
    public final void onDeviceConnected(MotoWifiDisplay motoWifiDisplay, int code, String info, ArrayList displays) {
        Intrinsics.checkNotNullParameter(motoWifiDisplay, "display");
        MotoDesktopLog.info("TVConnect(mcp)", "connectDisplay onDisplayConnected");
        this.resultSink.cancel(null);
        AccountService wifiDisplayConnector = this.connector;
        TvDisplayPolicy tvDisplayPolicy = this.tvDisplayPolicy;
        wifiDisplayConnector.getClass();
        Intrinsics.checkNotNullParameter(tvDisplayPolicy, "tvDisplayPolicy");
        String caller = wifiDisplayConnector.name;
        DeviceType2 deviceType = DeviceType2.TV;
        DisplayType discoveredDisplayType = tvDisplayPolicy.telemetryDisplayType;
        // Two telemetry events are reported with the same caller, device type and display type.
        Analytics2.reportToolInvocation("ai_invk", caller, deviceType, discoveredDisplayType);
        Analytics2.reportToolInvocation("su_ai_invk", caller, deviceType, discoveredDisplayType);
        List connected = Collections.singletonList(motoWifiDisplay);
        // Boolean.FALSE marks success, while the error paths pass TRUE.
        ToolResult toolResult = new ToolResult(Collections.singletonList((PolymorphicValue) this.resultMapper.invoke(connected)), Boolean.FALSE);
        CancellableContinuation resumableContinuation = this.continuation;
        if (!resumableContinuation.isCancelled() && !this.resumed.getAndSet(true)) {
            resumableContinuation.resumeWith(toolResult);
        }
    }

    @Override
    public final void onDeviceDisconnected(MotoWifiDisplay display) {
    }

    @Override
    public final void onScanStarted() {
        MotoDesktopLog.warnNoDetail("TVConnect(mcp)", "connectDisplay onDisplayDisconnect");
        this.resultSink.cancel(null);
        AccountService wifiDisplayConnector = this.connector;
        // Resets the connector through ResetCoroutine2 on its own scope before reporting the
        // disconnection as an error.
        BuildersKt.launch(wifiDisplayConnector.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResetCoroutine2(wifiDisplayConnector, null));
        // With no arguments, String.format returns the text unchanged.
        String format = String.format("The display device has disconnected.", Arrays.copyOf(new Object[0], 0));
        List contents = Collections.singletonList(new TextContent(format));
        Boolean bool = Boolean.TRUE;
        ToolResult toolResult = new ToolResult(contents, bool);
        CancellableContinuation resumableContinuation = this.continuation;
        boolean shouldResume = false;
        if (!resumableContinuation.isCancelled() && !this.resumed.getAndSet(true)) {
            shouldResume = true;
        }
        if (shouldResume) {
            resumableContinuation.resumeWith(toolResult);
        }
    }

    @Override
    public final void onScanStopped() {
        MotoDesktopLog.warnNoDetail("TVConnect(mcp)", "connectDisplay onDisplayConnectFailed");
        this.resultSink.cancel(null);
        AccountService wifiDisplayConnector = this.connector;
        // Failure resets through ResetCoroutine, a different coroutine from the one used on the
        // disconnect path, and then resolves as an error.
        BuildersKt.launch(wifiDisplayConnector.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResetCoroutine(wifiDisplayConnector, null));
        ToolResult toolResult = new ToolResult(Collections.singletonList(new TextContent("Failed to connect to the display device.")), Boolean.TRUE);
        CancellableContinuation resumableContinuation = this.continuation;
        boolean shouldResume = false;
        if (!resumableContinuation.isCancelled() && !this.resumed.getAndSet(true)) {
            shouldResume = true;
        }
        if (shouldResume) {
            resumableContinuation.resumeWith(toolResult);
        }
    }
}
