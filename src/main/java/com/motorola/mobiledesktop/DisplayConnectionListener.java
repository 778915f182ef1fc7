/*
 * Reacts to nearby-display events in one of two modes fixed by the constructor. In mode 0 it
 * serves one pending connect request. A scan update that lists the awaited address starts a
 * connect job, and a connect event for that address resumes the continuation with success.
 * onScanStopped resumes it with an error, and the shared AtomicBoolean lets only the first of
 * these resumes through. In mode 1 it picks a display and connects it, launches the requested app
 * once connected, and reposts the pending runnable on the main handler after connect,
 * onScanStarted and onScanStopped events.
 */
package com.motorola.mobiledesktop;

import android.app.ActivityOptions;
import android.content.Intent;
import android.text.TextUtils;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.smartconnect.connectivity.services.FeaturesServiceHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Mode 0 waits for a given display to connect for {@link ConnectDeviceTool} and resumes its
 * continuation once; mode 1 connects a display and launches the requested app on it.
 */
public final class DisplayConnectionListener implements NearbyDisplayCallback {
    /**
     * Set only by the chosen constructor; every callback switches on it and treats any non-zero
     * value as mode 1.
     */
    public final int mode;
    /**
     * A ConnectDeviceTool in mode 0 and a NearbyDisplaysRepository in mode 1.
     */
    public final Object target;
    /**
     * Address that a display must match; in mode 1 an empty address accepts any usable display.
     */
    public final String deviceAddress;
    /**
     * In mode 0 the continuation to resume; in mode 1 the runnable that is reposted on the main
     * handler.
     */
    public final Object pendingTask;
    // Mode 0: the AtomicBoolean guarding a single resume; mode 1: the FeaturesServiceHelper.
    public final Object extra;

    public DisplayConnectionListener(ConnectDeviceTool connectDeviceTool, String deviceAddress, CancellableContinuation continuation, AtomicBoolean resumed) {
        this.mode = 0;
        this.target = connectDeviceTool;
        this.deviceAddress = deviceAddress;
        this.pendingTask = continuation;
        this.extra = resumed;
    }

    /**
     * Mode 1 constructor; the pending runnable must be the same instance each time, because
     * removeCallbacks matches it by identity before each repost.
     */
    public DisplayConnectionListener(FeaturesServiceHelper featuresServiceHelper, NearbyDisplaysRepository nearbyDisplaysRepository, String deviceAddress, DisplayRunnable displayRunnable) {
        this.mode = 1;
        this.extra = featuresServiceHelper;
        this.target = nearbyDisplaysRepository;
        this.deviceAddress = deviceAddress;
        this.pendingTask = displayRunnable;
    }

    private final void handleDisplayFound(MotoWifiDisplay motoWifiDisplay) {
    }

    private final void handleDisplayChanged(MotoWifiDisplay motoWifiDisplay) {
    }

    private final void handleDisconnect() {
    }

    @Override
    public final void onDeviceConnected(MotoWifiDisplay motoWifiDisplay, int state, String reason, ArrayList displays) {
        int currentMode = this.mode;
        String address = this.deviceAddress;
        Object task = this.pendingTask;
        switch (currentMode) {
            case 0:
                CancellableContinuation continuation = (CancellableContinuation) task;
                // Only a connect event for the awaited address counts; a connect event for another
                // display leaves the continuation pending.
                if (Intrinsics.areEqual(motoWifiDisplay != null ? motoWifiDisplay.mDeviceAddress : null, address)) {
                    String message = "Device " + motoWifiDisplay.mDeviceName + " connected.";
                    ToolResult toolResult = ((ConnectDeviceTool) this.target).successResult(message);
                    // getAndSet(true) lets the continuation be resumed at most once across this
                    // success path and the failure path in onScanStopped, and a cancelled
                    // continuation is never resumed.
                    if (!continuation.isCancelled() && !((AtomicBoolean) this.extra).getAndSet(true)) {
                        continuation.resumeWith(toolResult);
                    }
                    break;
                }
                break;
            default:
                FeaturesServiceHelper featuresServiceHelper = (FeaturesServiceHelper) this.extra;
                MotoDesktopLog.debug("FeaturesServiceHelper", "onDisplayConnected appStreamRequestBean:" + featuresServiceHelper.appStreamRequest);
                // The launch reads the request kept on the helper, not anything carried by the
                // connect event.
                AppStreamRequest appStreamRequest = featuresServiceHelper.appStreamRequest;
                // Breaking out of this label skips only the launch; the runnable below is still
                // reposted.
                launch:
                if (appStreamRequest != null) {
                    // An empty package name with no app name skips the launch entirely. The task is
                    // still reposted below.
                    if (TextUtils.isEmpty(appStreamRequest.packageName)) {
                        featuresServiceHelper.appStreamRequest.getClass();
                        if (TextUtils.isEmpty(featuresServiceHelper.appStreamRequest.appName)) {
                            break launch;
                        }
                    }
                    // A missing package name is looked up from the app name and user id and
                    // written back into the request, so later reads see the resolved name.
                    if (TextUtils.isEmpty(featuresServiceHelper.appStreamRequest.packageName)) {
                        AppStreamRequest request = featuresServiceHelper.appStreamRequest;
                        request.getClass();
                        request.packageName = Utils.findPackageByAppName(featuresServiceHelper.appStreamRequest.userId, featuresServiceHelper.appStreamRequest.appName);
                    }
                    // If the name is still empty after the lookup, nothing is launched.
                    if (!TextUtils.isEmpty(featuresServiceHelper.appStreamRequest.packageName)) {
                        MotoDesktopCoreManager activityLauncher = MotoDesktopCoreManager.getInstance(featuresServiceHelper.context);
                        AppStreamRequest request = featuresServiceHelper.appStreamRequest;
                        Intent launchIntent = activityLauncher.getLaunchIntentForPackage2(request.packageName, request.userId);
                        // A null launch intent also skips the launch without logging.
                        if (launchIntent != null) {
                            LogFormatter3.appendBooleanAndLog(new StringBuilder("launchAppToTv startAppAsUser, feature:"), "FeaturesServiceHelper", FeatureFlags.launchWithOptions);
                            // The target display id comes from the connect state manager's display
                            // manager, not from the display passed to this callback.
                            int displayId = ConnectStateManager.getInstance(featuresServiceHelper.context).displayManager.displayId;
                            // With the launchWithOptions flag set, the intent starts through
                            // ActivityOptions bound to that display; otherwise the full-screen
                            // launch helper takes the display id directly.
                            if (FeatureFlags.launchWithOptions) {
                                ActivityOptions activityOptions = ActivityOptions.makeBasic();
                                activityOptions.setLaunchDisplayId(displayId);
                                activityLauncher.startAppWithActivityOptions2(launchIntent, activityOptions.toBundle(), featuresServiceHelper.appStreamRequest.userId);
                            } else {
                                activityLauncher.startFullScreenAppAsUser(displayId, featuresServiceHelper.appStreamRequest.userId, launchIntent);
                            }
                        }
                    }
                }
                // Removing before posting leaves at most one pending copy of the runnable on the
                // main handler.
                featuresServiceHelper.mainHandler.removeCallbacks((Runnable) task);
                featuresServiceHelper.mainHandler.post((Runnable) task);
                break;
        }
    }

    /**
     * Neither mode acts on a disconnect event.
     */
    @Override
    public final void onDeviceDisconnected(MotoWifiDisplay motoWifiDisplay) {
        int currentMode = this.mode;
    }

    @Override
    public final void onDevicesFound(ArrayList displays) {
        int currentMode = this.mode;
        switch (currentMode) {
            case 0:
                // Mode 0 logs the list size, or null for a null list, before searching the list.
                MotoDesktopLog.warnNoDetail("ConnectDeviceTool(mcp)", "onDisplaysUpdated " + (displays != null ? Integer.valueOf(displays.size()) : null));
                Object match = null;
                // Takes the first display whose address equals the awaited one; a null list or no
                // match leaves match null, and the listener waits for the next update.
                if (displays != null) {
                    String address = this.deviceAddress;
                    Iterator it = displays.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            match = it.next();
                            if (!Intrinsics.areEqual(((MotoWifiDisplay) match).mDeviceAddress, address)) {
                                continue;
                            }
                        } else {
                            match = null;
                        }
                        break;
                    }
                }
                MotoWifiDisplay found = (MotoWifiDisplay) match;
                if (found == null) {
                    MotoDesktopLog.warnNoDetail("ConnectDeviceTool(mcp)", "device not in current scan list, waiting for next update...");
                    break;
                } else {
                    // A connect job starts only when the found display can connect, is available
                    // and the device manager has no display in use; otherwise this update is
                    // ignored.
                    if (found.mCanConnect && found.mIsAvailable && ((ConnectDeviceTool) this.target).deviceManager.usingDisplay == null) {
                        ConnectDeviceTool connectDeviceTool = (ConnectDeviceTool) this.target;
                        if (connectDeviceTool.deviceManager.usingDisplay == null) {
                            MotoDesktopLog.warnNoDetail("ConnectDeviceTool(mcp)", "connectDisplay");
                            DeviceFeatures.createDeferredJobDefaults(connectDeviceTool.scope, null, null, new WifiDisplayConnectJob(connectDeviceTool, found, null), 3);
                            break;
                        }
                    }
                    break;
                }
            default:
                MotoDesktopLog.debug("FeaturesServiceHelper", "launchAppToTv displays size:" + displays.size());
                // A connection is attempted only when the helper is not already connecting and the
                // repository has neither a display in use nor one connecting; otherwise the update
                // is only logged.
                if (!((FeaturesServiceHelper) this.extra).isConnecting && ((NearbyDisplaysRepository) this.target).usingDisplay == null && ((NearbyDisplaysRepository) this.target).coreManager.getConnectingWifiDisplay() == null) {
                    MotoWifiDisplay chosen = null;
                    Iterator displayIterator = displays.iterator();
                    while (true) {
                        if (displayIterator.hasNext()) {
                            MotoWifiDisplay display = (MotoWifiDisplay) displayIterator.next();
                            // Picks the first display that is non-null, not a title entry,
                            // available and connectable, and that matches the address when one is
                            // set. For example, with no address and the list [title, unavailable,
                            // usable], the third entry is chosen.
                            if (display != null && !display.mIsTitle && display.mIsAvailable && display.mCanConnect && (TextUtils.isEmpty(this.deviceAddress) || this.deviceAddress.equals(display.mDeviceAddress))) {
                                chosen = display;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (chosen != null) {
                        FeaturesServiceHelper featuresServiceHelper = (FeaturesServiceHelper) this.extra;
                        // Setting isConnecting before connectDisplay sends later scan updates to
                        // the logging branch instead of starting a second connection.
                        featuresServiceHelper.isConnecting = true;
                        ((NearbyDisplaysRepository) this.target).setForceDisplayMode(featuresServiceHelper.displayMac);
                        ((NearbyDisplaysRepository) this.target).connectDisplay(chosen, false, false);
                        break;
                    }
                } else {
                    MotoDesktopLog.debug("FeaturesServiceHelper", "launchAppToTv It is connecting");
                    break;
                }
                break;
        }
    }

    @Override
    public final void onScanStarted() {
        // Mode 0 ignores this event.
        switch (this.mode) {
            case 0:
                break;
            default:
                // In mode 1 this callback clears the forced display mode by passing -1 and reposts
                // the pending runnable, the same steps as after a failed connect.
                MotoDesktopLog.debug("FeaturesServiceHelper", "onDisplayDisconnect");
                ((NearbyDisplaysRepository) this.target).setForceDisplayMode(-1);
                FeaturesServiceHelper featuresServiceHelper = (FeaturesServiceHelper) this.extra;
                featuresServiceHelper.mainHandler.removeCallbacks((Runnable) this.pendingTask);
                featuresServiceHelper.mainHandler.post((Runnable) this.pendingTask);
                break;
        }
    }

    @Override
    public final void onScanStopped() {
        int currentMode = this.mode;
        Object task = this.pendingTask;
        switch (currentMode) {
            case 0:
                // Mode 0 reports a failed connect: the continuation receives an error result
                // unless a success already resumed it or it was cancelled.
                MotoDesktopLog.warnNoDetail("ConnectDeviceTool(mcp)", "onDisplayConnectFailed");
                ToolResult toolResult = ((ConnectDeviceTool) this.target).errorResult("Device connect failed!");
                CancellableContinuation continuation = (CancellableContinuation) task;
                if (!continuation.isCancelled() && !((AtomicBoolean) this.extra).getAndSet(true)) {
                    continuation.resumeWith(toolResult);
                }
                break;
            default:
                // Mode 1 resets the forced display mode to -1 and reposts the runnable, leaving at
                // most one pending copy.
                MotoDesktopLog.debug("FeaturesServiceHelper", "onDisplayConnectFailed");
                ((NearbyDisplaysRepository) this.target).setForceDisplayMode(-1);
                FeaturesServiceHelper featuresServiceHelper = (FeaturesServiceHelper) this.extra;
                featuresServiceHelper.mainHandler.removeCallbacks((Runnable) task);
                featuresServiceHelper.mainHandler.post((Runnable) task);
                break;
        }
    }
}
