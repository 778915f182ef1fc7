/*
 * Keeps one shared model of the external displays the device can use: wireless displays found by a
 * scan, media routes, display records saved on storage, and a wired display. It drives connecting,
 * disconnecting and the choice of desktop or mirror mode for them. Pages start and stop scanning
 * by name. handleNearbyDisplaysUpdated merges discovered entries (nearbyDisplays), saved records
 * (savedDisplays) and the display in use (usingDisplay) into displayList and pushes that list to
 * every registered NearbyDisplayCallback. connectDisplay marks a display as in use, arms a
 * 60-second timeout on the main-thread handler and asks the core manager to connect. Results come
 * back through handleDisplayConnectStatus or notifyDisplayConnectFailed, which update the in-use
 * display, save its history on the data manager's executor and notify callbacks.
 */
package com.motorola.mobiledesktop;

import androidx.mediarouter.media.MediaRouter;
import androidx.core.os.BuildCompat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DeviceProductInfo;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.readyfor.display.ui.R4NearbyDisplaysActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared state is guarded by the instance monitor, except the scan set, which has its own lock.
 * Handler work runs on the main looper.
 */
public final class NearbyDisplaysRepository {
    /**
     * Set while a connect waits for the scan to find its target (the background path of
     * connectDisplay). connectDiscoveredUsingDisplay clears it once the connect is issued; the
     * failure, cancel and disconnect paths also clear it.
     */
    public boolean connectingInBackground;
    /**
     * Names of the callers that asked for a scan. Scanning counts as on while this set is
     * non-empty. It is guarded by its own monitor, not by the repository's.
     */
    public final HashSet<String> scanningClasses;
    /**
     * Media routes consulted by isVideoChromecast, which matches a display against them by a
     * substring of the route id.
     */
    public final ArrayList<MediaRouter.RouteInfo> routeInfos;
    /**
     * Displays returned by the core scan. It is set to null whenever a scan starts or stops, so
     * stale results drop out of the merged list.
     */
    public List<MotoWifiDisplay> nearbyDisplays;
    /**
     * The last merged list handed to callbacks. addNearbyDisplayCallback replays it, so a late
     * subscriber sees the current state at once.
     */
    public ArrayList<MotoWifiDisplay> displayList;
    public MediaRouter mediaRouter;
    public androidx.mediarouter.media.MediaRouteSelector mediaRouteSelector;
    public final NearbyRouteCallback mediaRouteCallback;
    /**
     * Stored display records, matched by deviceAddr in several methods. Each reader treats null as
     * an empty list.
     */
    public List<WfdConnectedDevice> savedDisplays;
    public final ConnectStateManager displayHelper;
    public final CheckBoxItemBinding mllCoreHelper;
    public final AppInfoBinding displayDataManager;
    public final SharedPrefsHelper preferences;
    public final WifiP2pManager p2pManager;
    public WifiP2pManager.Channel p2pChannel;
    public final ConnectivityManager connectivityManager;
    public P2pListener p2pListener;
    public ValidatedNetworkCallback p2pNetworkCallback;
    public P2pReceiver p2pReceiver;
    public P2pStatus p2pStatus;
    /**
     * Mode to store for the in-use display when it stops being connected.
     * handleDisplayConnectStatus writes it through the data manager and then resets it to "".
     */
    public String lastUsedMode;
    public boolean scannedQrCode;
    /**
     * The display being connected or already connected, or null when none. It is read without the
     * monitor in several methods (for example stopMediaScan and forceRotate paths), hence
     * volatile.
     */
    public volatile MotoWifiDisplay usingDisplay;
    /**
     * While true and the in-use display is HDMI, a disconnect status is treated as a mode switch,
     * and the in-use state is kept instead of being torn down.
     */
    public boolean switchingMode;
    /**
     * Copied from the matching stored record in updateUsingDisplayData. When set, each connect
     * path calls forceRotate.
     */
    public boolean forceRotate;
    /**
     * Records that forceRotate turned display 0, so that recoverRotation undoes only a rotation
     * this class made.
     */
    public boolean rotationChanged;
    /**
     * Addresses of displays whose failed connect was recorded in notifyDisplayConnectFailed.
     * connectDisplay switches such a display to compatibility mode instead of applying a
     * group-owner intent.
     */
    public final ArrayList<String> r1Devices;
    public final ArrayList<NearbyDisplayCallback> callbacks;
    public final ActivityStateCallbackStub wifiDisplayListener;
    public final TaskStackListenerStub coreListener;
    public final TaggedHolder mllListener;
    /**
     * All timeouts and restarts are posted here with string tokens. Handler matches tokens by
     * identity, and equal string literals are interned, so a removal must use the same literal
     * text it was posted with.
     */
    public final Handler handler;
    public final MotoDesktopCoreManager coreManager;
    /**
     * Posted by connectDisplay for 60 000 ms under TOKEN_CONNECT_TIMEOUT, and removed by the
     * connected, failed and cancel paths.
     */
    public final TaskRunnable connectTimeoutTask;
    /**
     * -1 means no forced mode. switchDisplayModeByPreferExp reads it ahead of the stored
     * preference.
     */
    public int forceDisplayMode;
    public int pendingState;

    public NearbyDisplaysRepository() {
        // Collections and flags are set before the listener objects below are built and
        // registered, so callbacks that fire during construction see initialized state.
        routeInfos = new ArrayList<MediaRouter.RouteInfo>();
        switchingMode = false;
        pendingState = -1;
        rotationChanged = false;
        forceRotate = false;
        scannedQrCode = false;
        connectingInBackground = false;
        r1Devices = new ArrayList<>();
        mediaRouteCallback = new NearbyRouteCallback(this);
        final AppHelper ppdGroupListener = new AppHelper(this, 13);
        final P2pReceiver receiver = new P2pReceiver(this, 1);
        final DisplayCallbacks timeoutTask = new DisplayCallbacks(

                this, UUID.randomUUID().toString());
        final ConnectionListener taggedHolder = new ConnectionListener(

                this, 2);
        final ServiceCallbackDispatcher serviceDispatcher = new ServiceCallbackDispatcher(

                this, 8);
        // These three listeners are fields because handleDisplayConnectStatus adds them on connect
        // and removes them on disconnect. The listeners built as locals above stay registered for
        // the life of the instance.
        mllListener = new TaggedHolder(this, 15);
        callbacks = new ArrayList<NearbyDisplayCallback>();
        wifiDisplayListener = new ActivityStateCallbackStub(this, 1);
        coreListener = new TaskStackListenerStub(this, 3);
        scanningClasses = new HashSet<String>();
        connectTimeoutTask = new TaskRunnable(this, 18);
        forceDisplayMode = -1;
        MotoDesktopLog.debug("NearbyDisplaysRepository", "NearbyDisplaysRepository");
        handler = new Handler(Looper.getMainLooper());
        // Core services are fetched as process-wide instances keyed on the application object, so
        // construction depends on MobileDesktopApplication.instance already being set.
        coreManager = MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance);
        displayHelper = ConnectStateManager.getInstance(MobileDesktopApplication.instance);
        mllCoreHelper = CheckBoxItemBinding.getInstance(MobileDesktopApplication.instance);
        AppInfoBinding dataManager;
        // The data manager is read under the AppInfoBinding class lock, which keeps this read
        // ordered with whatever sets it under that same lock.
        synchronized (AppInfoBinding.class) {
            dataManager = ExecutorHolder.executors;
        }
        displayDataManager = dataManager;
        preferences = new SharedPrefsHelper(MobileDesktopApplication.instance, "r4_display");
        // The P2P manager can be absent on a device. In that case p2pChannel stays null, and
        // connectDisplay skips group removal because it re-checks for the service.
        p2pManager = (WifiP2pManager) MobileDesktopApplication.instance.getSystemService("wifip2p");
        if (p2pManager != null) {

            // The channel is bound to the main looper, so P2P action callbacks on this channel
            // arrive on the main thread.
            p2pChannel = p2pManager.initialize(MobileDesktopApplication.instance, Looper.getMainLooper(), null);
        }
        connectivityManager = (ConnectivityManager) MobileDesktopApplication.instance.getSystemService("connectivity");
        // Display status, core state and connect-state listeners are attached here once. Their
        // calls lead into the static handlers below.
        coreManager.addWifiDisplayCallback(timeoutTask);
        coreManager.addStateListener(serviceDispatcher);
        displayHelper.addConnectStateListener(taggedHolder);
        displayDataManager.listener = ppdGroupListener;
        // Listens for HDMI plug events and wireless display status changes. It is registered as
        // exported because these actions are sent by the system.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HDMI_PLUGGED");
        filter.addAction("android.hardware.display.action.WIFI_DISPLAY_STATUS_CHANGED");
        ReceiverCompat.registerReceiver(MobileDesktopApplication.instance, receiver, filter, Context.RECEIVER_EXPORTED);
        // Queues an initial job on the data manager's single executor, which is the same executor
        // the save tasks below use, so they run after it.
        final TaskDispatcher2 task = new TaskDispatcher2(displayDataManager, 25);
        ((ExecutorService) displayDataManager.executor).execute(task);
        // Runs last, after every listener above is registered, so whatever it reports can reach
        // them.
        displayHelper.checkIfDisplayAdded();
    }

    /**
     * Handles a failed connect. It tears down the P2P callbacks and both pending timeouts, then
     * decides how to remember the failure. A display whose name ends in "[R2]" and that never
     * connected before (its address is not in the stored connected_R2_devices list) is added to
     * r1Devices, so the next connectDisplay uses compatibility mode. Otherwise, with the
     * group-owner feature on, the failure is saved in its history and the core's intent is reset
     * to -1. In both cases the in-use state is cleared and the list is rebuilt.
     */
    public static void notifyDisplayConnectFailed(final NearbyDisplaysRepository nearbyDisplaysRepository) {
        synchronized (nearbyDisplaysRepository) {
            nearbyDisplaysRepository.unregisterP2pCallbacks();
            nearbyDisplaysRepository.handler.removeCallbacksAndMessages("TOKEN_CONNECT_TIMEOUT");
            nearbyDisplaysRepository.handler.removeCallbacksAndMessages("TOKEN_CONNECT_BACKGROUND");
            nearbyDisplaysRepository.handler.post(new DelayedRunnable2(nearbyDisplaysRepository, 0));
            // The stored value is a comma-separated list of addresses, for example "aa,bb" becomes
            // [aa, bb]. An empty value leaves the list empty, so every "[R2]" display counts as
            // never connected.
            final String string = nearbyDisplaysRepository.preferences.prefs.getString("connected_R2_devices", "");
            MotoDesktopLog.debug("NearbyDisplaysRepository", "notifyDisplayConnectFailed connectedR2Devices=" + string + ", mP2PStatus=" + nearbyDisplaysRepository.p2pStatus + ", mUsingNearbyDisplay=" + nearbyDisplaysRepository.usingDisplay);
            Analytics2.getInstance(MobileDesktopApplication.instance);
            final ArrayList<String> list = new ArrayList<String>();
            if (!TextUtils.isEmpty(string)) {

                list.addAll(Arrays.asList(string.split(",")));
            }
            MotoDesktopLog.debug("NearbyDisplaysRepository", "notifyDisplayConnectFailed isSupportCompatibilityMode=" + nearbyDisplaysRepository.isCompatibilityModeSupported());
            // The condition needs a non-null usingDisplay with a non-null mDeviceName, because
            // endsWith is called on it directly.
            if (nearbyDisplaysRepository.isCompatibilityModeSupported() && nearbyDisplaysRepository.usingDisplay != null && nearbyDisplaysRepository.usingDisplay.mDeviceName.endsWith("[R2]") && !list.contains(nearbyDisplaysRepository.usingDisplay.mDeviceAddress)) {

                nearbyDisplaysRepository.r1Devices.add(nearbyDisplaysRepository.usingDisplay.mDeviceAddress);
                MotoDesktopLog.debug("NearbyDisplaysRepository", "notifyDisplayConnectFailed mUsingR1DeviceList=" + nearbyDisplaysRepository.r1Devices);
            } else if (FeatureFlags2.FEATURE_GO_INTENT && nearbyDisplaysRepository.usingDisplay != null) {

                // A result of 0 marks this attempt as failed in the history that
                // updateUsingDisplayData and handleNearbyDisplaysUpdated later read back. The
                // connected paths write 1.
                nearbyDisplaysRepository.usingDisplay.lastConnectResult = 0;
                // The ratings (connect history) are saved on the repository executor (saveDisplay).
                ((ExecutorService) nearbyDisplaysRepository.displayDataManager.executor).execute(new TaskDispatcher(nearbyDisplaysRepository.displayDataManager, nearbyDisplaysRepository.usingDisplay, 13));
                MotoDesktopLog.debug("NearbyDisplaysRepository", "resetGoIntent");
                if (FeatureFlags2.FEATURE_GO_INTENT) {

                    nearbyDisplaysRepository.coreManager.setGoIntent(-1);
                }
            }
            nearbyDisplaysRepository.scannedQrCode = false;
            nearbyDisplaysRepository.connectingInBackground = false;
            // Cleared before callbacks run, so the rebuilt list no longer puts this display first.
            nearbyDisplaysRepository.usingDisplay = null;
            final Iterator<NearbyDisplayCallback> iterator = nearbyDisplaysRepository.callbacks.iterator();
            while (iterator.hasNext()) {
                iterator.next().onScanStopped();
            }
            nearbyDisplaysRepository.handleNearbyDisplaysUpdated();
        }
    }

    /**
     * Entry point for connect-state changes, run under the repository monitor. Status 3 completes
     * a wireless connect, status 2 builds an entry for the wired display, and status 4 adopts
     * whichever wireless display the core reports as connected or connecting. Any other value is
     * handled as a disconnect. Each connected branch registers the same three listeners, reloads
     * stored data for the display, applies forced rotation, saves the display and notifies
     * callbacks.
     */
    public static void handleDisplayConnectStatus(final NearbyDisplaysRepository nearbyDisplaysRepository, final int n) {
        synchronized (nearbyDisplaysRepository) {
            MotoDesktopLog.debug("NearbyDisplaysRepository", "handleDisplayConnectStatus:" + n);
            if (n == 3) {
                // The app may have been restarted mid-connection, so when nothing is in use the
                // core's connected display is adopted. If there is still none, nothing is
                // notified.
                if (nearbyDisplaysRepository.usingDisplay == null) {
                    nearbyDisplaysRepository.usingDisplay = nearbyDisplaysRepository.coreManager.getConnectedWifiDisplay();
                }
                if (nearbyDisplaysRepository.usingDisplay == null) {
                    MotoDesktopLog.debug("NearbyDisplaysRepository", "handleDisplayConnectStatus mUsingNearbyDisplay is null");
                    return;
                }
                nearbyDisplaysRepository.usingDisplay.mActiveDisplayState = 2;
                nearbyDisplaysRepository.coreManager.addMotoTaskStackListener(nearbyDisplaysRepository.coreListener);
                nearbyDisplaysRepository.coreManager.addActivityStateChangedCallback(nearbyDisplaysRepository.wifiDisplayListener);
                nearbyDisplaysRepository.mllCoreHelper.setListener(nearbyDisplaysRepository.mllListener);
                // Runs before the forceRotate check because updateUsingDisplayData is what loads
                // the forceRotate flag from the stored record.
                nearbyDisplaysRepository.updateUsingDisplayData();
                if (nearbyDisplaysRepository.forceRotate) {
                    nearbyDisplaysRepository.forceRotate();
                }
                final String currentResolution = nearbyDisplaysRepository.getCurrentResolution();
                final ArrayList<MotoDisplayMode> resolutionList = nearbyDisplaysRepository.getResolutionList();
                // Marking the display as remembered and successful before the save task is queued
                // means the executor writes these values. The executor runs the task later, so it
                // sees the object's fields as they are when it runs.
                nearbyDisplaysRepository.usingDisplay.rememberedLocally = 1;
                nearbyDisplaysRepository.usingDisplay.lastConnectResult = 1;
                // The ratings (connect history) are saved on the repository executor (saveDisplay).
                ((ExecutorService) nearbyDisplaysRepository.displayDataManager.executor).execute(new TaskDispatcher(nearbyDisplaysRepository.displayDataManager, nearbyDisplaysRepository.usingDisplay, 13));
                MotoDesktopLog.debug("NearbyDisplaysRepository", "resetGoIntent");
                if (FeatureFlags2.FEATURE_GO_INTENT) {

                    nearbyDisplaysRepository.coreManager.setGoIntent(-1);
                }
                // The UI mode comes from the connect-state manager. Resolution text and modes are
                // computed just above, while the new display is attached.
                nearbyDisplaysRepository.notifyDisplayConnected(nearbyDisplaysRepository.usingDisplay, nearbyDisplaysRepository.displayHelper.getHdmiOrMiracastUiDisplayMode2(), currentResolution, resolutionList);
                return;
            }
            if (n == 2) {
                // Tablets are excluded from the wired-display branch before any state changes.
                if (Utils.isTablet(MobileDesktopApplication.instance)) {
                    MotoDesktopLog.debug("NearbyDisplaysRepository", "handleDisplayConnectStatus do not support on tablet");
                    return;
                }
                final MotoWifiDisplay motoWifiDisplay = new MotoWifiDisplay();
                final Display display = nearbyDisplaysRepository.getDisplay2();
                // getDisplay2 finds a wired display only when connectType is 2. Any other type
                // gives null here and the status is ignored.
                if (display == null) {
                    MotoDesktopLog.debug("NearbyDisplaysRepository", "handleDisplayConnectStatus hdmi display is null");
                    return;
                }
                final DeviceProductInfo deviceProductInfo;
                // DeviceProductInfo exists only from API level 31, so older releases fall back to
                // the physical id and display name.
                if (BuildCompat.isAtLeastS()) {
                    deviceProductInfo = display.getDeviceProductInfo();
                } else {
                    deviceProductInfo = null;
                }
                final MotoDesktopCoreManager coreManager = nearbyDisplaysRepository.coreManager;
                final int displayId = display.getDisplayId();
                String physicalDisplayId;
                // Asks the core service for the physical id. A missing service or a thrown
                // exception both give "", which sends the code to the product-id fallback.
                try {
                    final IMotoDesktopManager motoDesktopManager = coreManager.motoDesktopManager;
                    if (motoDesktopManager != null) {
                        physicalDisplayId = motoDesktopManager.getPhysicalDisplayId(displayId);
                    } else {
                        MotoDesktopLog.warn("MotoDesktopCoreManager", "getPhysicalDisplayId MotoDesktopManager is null");
                        physicalDisplayId = "";
                    }
                } catch (Exception e) {
                    MotoDesktopLog.error("MotoDesktopCoreManager", "getPhysicalDisplayId exception", e);
                    physicalDisplayId = "";
                }
                MotoDesktopLog.debug("NearbyDisplaysRepository", "handleDisplayConnectStatus hdmiDisplayId:" + display.getDisplayId() + ", hdmiDisplayName:" + display.getName() + ", physicalDisplayId:" + physicalDisplayId + ", productInfo:" + deviceProductInfo + ", mUsingNearbyDisplay:" + nearbyDisplaysRepository.usingDisplay);
                // Address priority: physical display id, then the product id from
                // DeviceProductInfo, then (further down) a random UUID. For example, an empty
                // physical id and a product id "1234" give the address "1234".
                if (TextUtils.isEmpty(physicalDisplayId)) {
                    if (deviceProductInfo != null) {

                        String productId = null;
                        DeviceProductInfo deviceProductInfo2;
                        if (BuildCompat.isAtLeastS() && (deviceProductInfo2 = display.getDeviceProductInfo()) != null) {

                            productId = deviceProductInfo2.getProductId();
                        }
                        motoWifiDisplay.mDeviceAddress = productId;
                    }
                } else {
                    motoWifiDisplay.mDeviceAddress = physicalDisplayId;
                }
                String productName = null;
                if (deviceProductInfo != null) {
                    DeviceProductInfo deviceProductInfo3;
                    if (BuildCompat.isAtLeastS() && (deviceProductInfo3 = display.getDeviceProductInfo()) != null) {
                        productName = deviceProductInfo3.getName();
                    }
                }
                // Name priority: product name from DeviceProductInfo, then Display.getName(), then
                // the localized R.string.hdmi text.
                if (!TextUtils.isEmpty(productName)) {
                    String name = null;
                    if (BuildCompat.isAtLeastS()) {
                        final DeviceProductInfo deviceProductInfo4 = display.getDeviceProductInfo();
                        if (deviceProductInfo4 != null) {
                            name = deviceProductInfo4.getName();
                        }
                    }
                    motoWifiDisplay.mDeviceName = name;
                } else if (!TextUtils.isEmpty(display.getName())) {

                    motoWifiDisplay.mDeviceName = display.getName();
                } else {
                    motoWifiDisplay.mDeviceName = MobileDesktopApplication.instance.getString(R.string.hdmi);
                }
                motoWifiDisplay.mActiveDisplayState = 2;
                motoWifiDisplay.mIsHdmi = true;
                motoWifiDisplay.mIsRestricted = nearbyDisplaysRepository.coreManager.isRestrictedDisplay(display.getDisplayId());
                motoWifiDisplay.mIsAvailable = true;
                motoWifiDisplay.mCanConnect = true;
                // A newly attached wired display becomes the in-use display and gets its preferred
                // mode. Restricted displays keep their current mode. If something was already in
                // use, that object is kept, and only rotation is restored when already in desktop
                // mode.
                if (nearbyDisplaysRepository.usingDisplay == null) {
                    nearbyDisplaysRepository.usingDisplay = motoWifiDisplay;
                    if (!motoWifiDisplay.mIsRestricted) {
                        nearbyDisplaysRepository.switchDisplayModeByPreferExp();
                    }
                } else if (nearbyDisplaysRepository.displayHelper.isHdmiOrMiracastDesktopMode2()) {
                    nearbyDisplaysRepository.recoverRotation();
                }
                // With no usable id, a fresh UUID is assigned and the display is not saved, so the
                // next attach gets a different address and no stored preferences.
                if (TextUtils.isEmpty(nearbyDisplaysRepository.usingDisplay.mDeviceAddress)) {
                    final String string = UUID.randomUUID().toString();
                    MotoDesktopLog.debug("NearbyDisplaysRepository", "handleDisplayConnectStatus no id for hdmi display, create a random uuid:" + string);
                    nearbyDisplaysRepository.usingDisplay.mDeviceAddress = string;
                } else {
                    nearbyDisplaysRepository.usingDisplay.rememberedLocally = 1;
                    // The ratings (connect history) are saved on the repository executor (saveDisplay).
                    ((ExecutorService) nearbyDisplaysRepository.displayDataManager.executor).execute(new TaskDispatcher(nearbyDisplaysRepository.displayDataManager, nearbyDisplaysRepository.usingDisplay, 13));
                }
                nearbyDisplaysRepository.coreManager.addMotoTaskStackListener(nearbyDisplaysRepository.coreListener);
                nearbyDisplaysRepository.coreManager.addActivityStateChangedCallback(nearbyDisplaysRepository.wifiDisplayListener);
                nearbyDisplaysRepository.mllCoreHelper.setListener(nearbyDisplaysRepository.mllListener);
                nearbyDisplaysRepository.updateUsingDisplayData();
                if (nearbyDisplaysRepository.forceRotate) {
                    nearbyDisplaysRepository.forceRotate();
                }
                final String currentResolution2 = nearbyDisplaysRepository.getCurrentResolution();
                final ArrayList<MotoDisplayMode> resolutionList2 = nearbyDisplaysRepository.getResolutionList();
                nearbyDisplaysRepository.notifyDisplayConnected(nearbyDisplaysRepository.usingDisplay, nearbyDisplaysRepository.displayHelper.getHdmiOrMiracastUiDisplayMode2(), currentResolution2, resolutionList2);
                nearbyDisplaysRepository.handleNearbyDisplaysUpdated();
                return;
            }
            // Prefers the connected display and falls back to the connecting one. The resolution
            // text is "" and the mode list null, since none are computed in this branch.
            if (n == 4) {
                MotoWifiDisplay usingDisplay;
                if ((usingDisplay = nearbyDisplaysRepository.coreManager.getConnectedWifiDisplay()) == null) {
                    usingDisplay = nearbyDisplaysRepository.coreManager.getConnectingWifiDisplay();
                }
                if (usingDisplay != null) {
                    nearbyDisplaysRepository.usingDisplay = usingDisplay;
                    nearbyDisplaysRepository.usingDisplay.mActiveDisplayState = 2;
                    nearbyDisplaysRepository.coreManager.addMotoTaskStackListener(nearbyDisplaysRepository.coreListener);
                    nearbyDisplaysRepository.coreManager.addActivityStateChangedCallback(nearbyDisplaysRepository.wifiDisplayListener);
                    nearbyDisplaysRepository.mllCoreHelper.setListener(nearbyDisplaysRepository.mllListener);
                    nearbyDisplaysRepository.updateUsingDisplayData();
                    if (nearbyDisplaysRepository.forceRotate) {
                        nearbyDisplaysRepository.forceRotate();
                    }
                    nearbyDisplaysRepository.usingDisplay.rememberedLocally = 1;
                    // The ratings (connect history) are saved on the repository executor (saveDisplay).
                    ((ExecutorService) nearbyDisplaysRepository.displayDataManager.executor).execute(new TaskDispatcher(nearbyDisplaysRepository.displayDataManager, nearbyDisplaysRepository.usingDisplay, 13));
                    nearbyDisplaysRepository.notifyDisplayConnected(nearbyDisplaysRepository.usingDisplay, nearbyDisplaysRepository.displayHelper.getHdmiOrMiracastUiDisplayMode2(), "", null);
                    // Re-reads the core's device list so the adopted display's state shows up in
                    // the merged list.
                    nearbyDisplaysRepository.refreshDiscoveredDisplays();
                }
                return;
            }
            // Disconnect path: a pending lastUsedMode is saved for a non-cast display with an
            // address, then cleared so it is written once.
            if (nearbyDisplaysRepository.usingDisplay != null && !nearbyDisplaysRepository.usingDisplay.mIsChromecast && !TextUtils.isEmpty(nearbyDisplaysRepository.usingDisplay.mDeviceAddress) && !TextUtils.isEmpty(nearbyDisplaysRepository.lastUsedMode)) {
                MotoDesktopLog.debug("NearbyDisplaysRepository", "updateLastUsedMode mode:" + nearbyDisplaysRepository.lastUsedMode);
                final AppInfoBinding displayDataManager = nearbyDisplaysRepository.displayDataManager;
                final RemoteTaskRunnable updateTask = new RemoteTaskRunnable(displayDataManager, 17, nearbyDisplaysRepository.usingDisplay.mDeviceAddress, nearbyDisplaysRepository.lastUsedMode);
                ((ExecutorService) displayDataManager.executor).execute(updateTask);
                nearbyDisplaysRepository.lastUsedMode = "";
            }
            // A wired display mid mode switch (switchingMode) keeps its in-use state. Rotation is
            // restored only when desktop mode is active, and the teardown below is skipped.
            if (nearbyDisplaysRepository.usingDisplay != null && nearbyDisplaysRepository.usingDisplay.mIsHdmi && nearbyDisplaysRepository.switchingMode) {
                MotoDesktopLog.debug("NearbyDisplaysRepository", "handleDisplayConnectStatus dp is still connected, it is switch display mode, skip.");
                if (nearbyDisplaysRepository.displayHelper.isHdmiOrMiracastDesktopMode2()) {
                    nearbyDisplaysRepository.recoverRotation();
                }
                return;
            }
            // Cast sessions are also ended explicitly through disconnectDisplay, which clears the
            // capability the session held.
            if (nearbyDisplaysRepository.usingDisplay != null && nearbyDisplaysRepository.usingDisplay.mIsChromecast) {
                nearbyDisplaysRepository.disconnectDisplay();
            }
            nearbyDisplaysRepository.scannedQrCode = false;
            nearbyDisplaysRepository.connectingInBackground = false;
            nearbyDisplaysRepository.usingDisplay = null;
            nearbyDisplaysRepository.recoverRotation();
            final MotoDesktopCoreManager coreManager = nearbyDisplaysRepository.coreManager;
            // Each listener list is modified under its own lock, and the core is told to update
            // its registration after removal.
            synchronized (coreManager.motoTaskStackListeners) {
                coreManager.motoTaskStackListeners.remove(nearbyDisplaysRepository.coreListener);
                coreManager.updateMotoTaskStackListener();
            }
            synchronized (coreManager.activityStateChangedListeners) {
                coreManager.activityStateChangedListeners.remove(nearbyDisplaysRepository.wifiDisplayListener);
                coreManager.updateActivityStateCallback();
            }
            Log.d("MLLCoreHelper", "removeOnMLLCoreHelperListener");
            // Setting secondary to null is how the MLL helper's listener is removed. The log tag
            // records that.
            nearbyDisplaysRepository.mllCoreHelper.secondary = null;
            nearbyDisplaysRepository.resetDisplayState();
            nearbyDisplaysRepository.handleNearbyDisplaysUpdated();
            final ConnectNotificationManager notificationManager = ConnectNotificationManager.getInstance(MobileDesktopApplication.instance);
            // Uses the same id, requestCode(10, ""), that updateUsingDisplayData uses to post the
            // connected notification, so this cancels that notification.
            final int notificationId = ConnectNotificationManager.requestCode(10, "");
            notificationManager.notificationManager.cancel(notificationId);
        }
    }

    /**
     * Returns the instance kept by NearbyDisplaysRepositoryHolder. Synchronizing on the class
     * makes concurrent first callers see the same fully built object.
     */
    public static synchronized NearbyDisplaysRepository getInstance() {
        return NearbyDisplaysRepositoryHolder.instance;
    }

    /**
     * Registers three P2P observers at once: the P2P listener, a default-network callback and a
     * connection-state receiver. It needs API level 35, a P2P manager and the NEARBY_WIFI_DEVICES
     * permission (0 is PERMISSION_GRANTED). It does nothing while any of the three is still
     * registered, so a repeated connectDisplay does not double-register. The listener runs on a
     * new single-thread executor.
     */
    public final void registerP2pCallbacks() {
        if (Build.VERSION.SDK_INT >= 35 && p2pManager != null && MobileDesktopApplication.instance.checkSelfPermission("android.permission.NEARBY_WIFI_DEVICES") == 0 && p2pListener == null && p2pNetworkCallback == null && p2pReceiver == null) {

            p2pListener = new P2pListener(this);
            p2pNetworkCallback = new ValidatedNetworkCallback(this, 1);
            p2pReceiver = new P2pReceiver(this, 0);
            final ExecutorService executorService = Executors.newSingleThreadExecutor();
            p2pManager.registerWifiP2pListener(executorService, p2pListener);
            connectivityManager.registerDefaultNetworkCallback(p2pNetworkCallback);
            final IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.p2p.CONNECTION_STATE_CHANGE");
            MobileDesktopApplication.instance.registerReceiver(p2pReceiver, filter);
        }
    }

    /**
     * Runs under the repository monitor, like every iteration over callbacks, so removal cannot
     * overlap a notification loop.
     */
    public final synchronized void removeNearbyDisplayCallback(final NearbyDisplayCallback wifiDisplayListener) {
        callbacks.remove(wifiDisplayListener);
        MotoDesktopLog.debug("NearbyDisplaysRepository", "removeNearbyDisplayCallback callback:" + wifiDisplayListener + ", callbacks:" + callbacks);
    }

    /**
     * Sets the mode to apply on the next switchDisplayModeByPreferExp; -1 clears it.
     */
    public final void setForceDisplayMode(final int displayMode) {
        forceDisplayMode = displayMode;
        final StringBuilder sb = new StringBuilder();
        sb.append("setForceDisplayMode mForceDisplayMode:");
        sb.append(forceDisplayMode);
        MotoDesktopLog.debug("NearbyDisplaysRepository", sb.toString());
    }

    /**
     * Starts both discovery sources. nearbyDisplays is cleared first so old core results are not
     * merged while the new scan runs. The wireless-display switch is turned on before the core
     * scan is requested. Exceptions from the core call are printed and ignored, so media-route
     * discovery still starts.
     */
    public final void startMediaScan() {
        final MotoDesktopCoreManager coreManager = this.coreManager;
        if (coreManager != null) {
            synchronized (this) {
                this.nearbyDisplays = null;
            }
            coreManager.setWifiDisplaySwitch(true);
            MotoDesktopLog.debug("MotoDesktopCoreManager", "startWifiDisplayScan ");
            try {
                if (FeatureFlags2.FEATURE_CORE_MIRACAST) {

                    final IMotoDesktopManager mMotoDesktopManager = coreManager.motoDesktopManager;
                    if (mMotoDesktopManager != null) {

                        mMotoDesktopManager.startWifiDisplayScan();
                    }
                    else {
                        MotoDesktopLog.debug("MotoDesktopCoreManager", "startWifiDisplayScan mMotoDesktopManager is null");
                    }
                }
                else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "startWifiDisplayScan FEATURE_CORE_MIRACAST is not support");
                }
            }
            catch (Exception ex) {

                ex.printStackTrace();
            }
        }
        MotoDesktopLog.debug("NearbyDisplaysRepository", "startScan add media route callback");
        // The router and selector are created once and reused. The selector asks for routes with
        // live-video or remote-playback categories.
        if (mediaRouter == null) {
            mediaRouter = MediaRouter.getInstance(MobileDesktopApplication.instance);
            mediaRouteSelector = new androidx.mediarouter.media.MediaRouteSelector.Builder()
                    .addControlCategory("android.media.intent.category.LIVE_VIDEO")
                    .addControlCategory("android.media.intent.category.REMOTE_PLAYBACK")
                    .build();
        }
        // Flag 4 is MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY, which makes the router actively
        // discover routes while this callback is registered.
        mediaRouter.addCallback(mediaRouteSelector, mediaRouteCallback, 4);
    }

    /**
     * Starts a scan on behalf of caller s. A real scan starts only when the set goes from empty to
     * non-empty. Later callers just join the set. Because it is a set, two starts with the same
     * name need only one stop.
     */
    public final void startScanByClass(final String s) {
        synchronized (scanningClasses) {
            MotoDesktopLog.debug("NearbyDisplaysRepository", "startScan className:".concat(s));
            if (isScanning()) {
                MotoDesktopLog.debug("NearbyDisplaysRepository", "startScan it is already scanning");
                scanningClasses.add(s);
                return;
            }
            scanningClasses.add(s);
        }
        // Called outside the scan lock, so the scan set stays locked only briefly.
        startMediaScan();
    }

    /**
     * Stops both discovery sources. The wireless-display switch is turned off only when the core
     * reports nothing connecting or connected and nothing is in use here, so stopping a scan does
     * not drop an active link.
     */
    public final void stopMediaScan() {
        final MotoDesktopCoreManager coreManager = this.coreManager;
        if (coreManager != null) {
            MotoDesktopLog.debug("MotoDesktopCoreManager", "stopWifiDisplayScan ");
            try {
                if (FeatureFlags2.FEATURE_CORE_MIRACAST) {

                    final IMotoDesktopManager mMotoDesktopManager = coreManager.motoDesktopManager;
                    if (mMotoDesktopManager != null) {

                        mMotoDesktopManager.stopWifiDisplayScan();
                    }
                    else {
                        MotoDesktopLog.debug("MotoDesktopCoreManager", "stopWifiDisplayScan mMotoDesktopManager is null");
                    }
                }
                else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "stopWifiDisplayScan FEATURE_CORE_MIRACAST is not support");
                }
            }
            catch (Exception ex) {

                ex.printStackTrace();
            }
            final MotoWifiDisplay connectingWifiDisplay = this.coreManager.getConnectingWifiDisplay();
            final boolean b = connectingWifiDisplay == null && this.coreManager.getConnectedWifiDisplay() == null;
            final boolean b2 = this.usingDisplay == null;
            MotoDesktopLog.debug("NearbyDisplaysRepository", "stopScan isWifiDisplayNoUsing:" + b + ", isNoUsing:" + b2);
            if (b && b2) {

                this.coreManager.setWifiDisplaySwitch(false);
            }
        }
        MotoDesktopLog.debug("NearbyDisplaysRepository", "stopScan remove media route callback");
        final MediaRouter mediaRouter = this.mediaRouter;
        if (mediaRouter != null) {
            mediaRouter.removeCallback(this.mediaRouteCallback);
        }
        // The list is rebuilt only if one was published before, so callbacks are not called before
        // any scan result exists.
        if (this.displayList != null) {
            synchronized (this) {
                this.nearbyDisplays = null;
                this.handleNearbyDisplaysUpdated();
            }
        }
    }

    /**
     * Removes caller s. The real scan stops only when no other caller remains.
     */
    public final void stopScanByClass(final String s) {
        synchronized (scanningClasses) {
            MotoDesktopLog.debug("NearbyDisplaysRepository", "stopScan className:" + s);
            scanningClasses.remove(s);
            if (isScanning()) {
                MotoDesktopLog.debug("NearbyDisplaysRepository", "stopScan other page is still scanning");
                return;
            }
        }
        this.stopMediaScan();
    }

    /**
     * Chooses desktop or mirror mode for usingDisplay, which must be non-null. A forced mode wins:
     * 1 disables desktop and is consumed (reset to -1), while any other forced value enables
     * desktop and stays set. Without a forced mode, the stored preference decides: 1 disables
     * desktop; 0 or 2 enables it; 3 follows the last used mode; other values change nothing. A
     * display with no stored record gives preference 0, so desktop is enabled.
     */
    public final void switchDisplayModeByPreferExp() {
        final int preferExperience = this.getPreferExperience(this.usingDisplay);
        MotoDesktopLog.debug("NearbyDisplaysRepository", "switchDisplayModeByPreferExp preferExp:" + preferExperience + ", mForceDisplayMode:" + this.forceDisplayMode);
        final int forceDisplayMode = this.forceDisplayMode;
        int n = 1;
        if (forceDisplayMode != -1) {
            if (forceDisplayMode != 1) {
                n = 0;
            }
            if (n != 0) {

                HardwareDisplayManager.getInstance(MobileDesktopApplication.instance).setDesktopEnabled(false);
                this.forceDisplayMode = -1;
            }
            else {

                HardwareDisplayManager.getInstance(MobileDesktopApplication.instance).setDesktopEnabled(true);
            }
        }
        else if (preferExperience == 1) {

            HardwareDisplayManager.getInstance(MobileDesktopApplication.instance).setDesktopEnabled(false);
        }
        else if (preferExperience != 2 && preferExperience != 0) {
            // With preference 3, "mirror" disables desktop and any other non-empty mode enables
            // it. An empty mode leaves the current setting unchanged.
            if (preferExperience == 3) {
                final String lastUsedMode = this.getLastUsedMode(this.usingDisplay.mDeviceAddress);
                MotoDesktopLog.debug("NearbyDisplaysRepository", "switchDisplayModeByPreferExp lastUsedMode:" + lastUsedMode);
                if ("mirror".equals(lastUsedMode)) {

                    HardwareDisplayManager.getInstance(MobileDesktopApplication.instance).setDesktopEnabled(false);
                }
                else if (!TextUtils.isEmpty(lastUsedMode)) {

                    HardwareDisplayManager.getInstance(MobileDesktopApplication.instance).setDesktopEnabled(true);
                }
            }
        }
        else {

            HardwareDisplayManager.getInstance(MobileDesktopApplication.instance).setDesktopEnabled(true);
        }
    }

    /**
     * Undoes registerP2pCallbacks one observer at a time and nulls each field. A second call finds
     * them null and does nothing, and the null fields let registerP2pCallbacks register again.
     */
    public final void unregisterP2pCallbacks() {
        final P2pListener p2pListener = this.p2pListener;
        if (p2pListener != null) {
            p2pManager.unregisterWifiP2pListener(p2pListener);
            this.p2pListener = null;
        }
        if (p2pNetworkCallback != null) {
            connectivityManager.unregisterNetworkCallback(p2pNetworkCallback);
            p2pNetworkCallback = null;
        }
        if (p2pReceiver != null) {
            MobileDesktopApplication.instance.unregisterReceiver(p2pReceiver);
            p2pReceiver = null;
        }
    }

    /**
     * Adds the display's address to the stored comma-separated connected_R2_devices list, only for
     * names ending in "[R2]" and only when compatibility mode is supported. This list is what
     * notifyDisplayConnectFailed checks before adding a display to r1Devices.
     */
    public final void updateConnectedR2Devices(final MotoWifiDisplay motoWifiDisplay) {
        if (!this.isCompatibilityModeSupported() || motoWifiDisplay == null) {
            return;
        }
        final SharedPrefsHelper preferences = this.preferences;
        final String string = preferences.prefs.getString("connected_R2_devices", "");
        MotoDesktopLog.debug("NearbyDisplaysRepository", "updateConnectedR2Devices connectedR2Devices=" + string + ", motoWifiDisplay=" + motoWifiDisplay);
        if (motoWifiDisplay.mDeviceName.endsWith("[R2]")) {
            // Rebuilds the list without empty items and strips the final comma. For example,
            // "aa,bb" plus "cc" is written as "aa,bb,cc". An address already listed leaves the
            // stored value untouched.
            if (!TextUtils.isEmpty(string)) {

                final String[] split = string.split(",");
                final ArrayList<String> list = new ArrayList<String>();
                list.addAll(Arrays.asList(split));
                if (!list.contains(motoWifiDisplay.mDeviceAddress)) {
                    list.add(motoWifiDisplay.mDeviceAddress);
                    final StringBuilder sb = new StringBuilder();
                    final Iterator<String> iterator = list.iterator();
                    while (iterator.hasNext()) {

                        final String s = iterator.next();
                        if (!TextUtils.isEmpty(s)) {

                            sb.append(s);
                            sb.append(",");
                        }
                    }
                    if (sb.toString().endsWith(",")) {

                        final String substring = sb.substring(0, sb.length() - 1);
                        final StringBuilder sb2 = new StringBuilder();
                        sb2.append("updateConnectedR2Devices result=");
                        sb2.append(substring);
                        MotoDesktopLog.debug("NearbyDisplaysRepository", sb2.toString());
                        preferences.putString("connected_R2_devices", substring);
                    }
                }
            }
            else {

                // The first entry is stored on its own, without a comma.
                preferences.putString("connected_R2_devices", motoWifiDisplay.mDeviceAddress);
            }
        }
    }

    /**
     * Copies stored data for the in-use display: alias, location, remembered flag and forceRotate
     * (1 means on). The first record whose deviceAddr equals the in-use address is used. Records
     * need a non-null deviceAddr, since equals is called on it.
     */
    public final void updateUsingDisplayData() {
        if (usingDisplay != null && savedDisplays != null) {
            final Iterator<WfdConnectedDevice> iterator = savedDisplays.iterator();
            while (iterator.hasNext()) {
                final WfdConnectedDevice displayDeviceState = iterator.next();
                if (displayDeviceState.deviceAddr.equals(usingDisplay.mDeviceAddress)) {
                    usingDisplay.mDeviceAlias = displayDeviceState.alias;
                    usingDisplay.mLocation = displayDeviceState.location;
                    usingDisplay.mIsRemembered = true;
                    forceRotate = (displayDeviceState.forceRotate == 1);
                    MotoDesktopLog.debug("NearbyDisplaysRepository", "updateUsingDisplayData mForceRotate:" + forceRotate + ", mUsingNearbyDisplay:" + usingDisplay);
                    final int connectType = displayHelper.connectType;
                    // For connect types 3 and 4 the ongoing connected notification is posted. Its
                    // title uses the alias when set, otherwise the device name.
                    if (connectType == 3 || connectType == 4) {
                        String mDeviceAlias;
                        if (!TextUtils.isEmpty(usingDisplay.mDeviceAlias)) {

                            mDeviceAlias = usingDisplay.mDeviceAlias;
                        }
                        else {

                            mDeviceAlias = usingDisplay.mDeviceName;
                        }
                        final ConnectNotificationManager notificationManager = ConnectNotificationManager.getInstance(MobileDesktopApplication.instance);
                        final int icon = R.drawable.ic_sc1_black;
                        final int miracastTitle = R.string.miracast;
                        final Context context = notificationManager.context;
                        final String miracast = context.getString(miracastTitle);
                        if (notificationManager.sessionManager.connectType == 4) {
                            context.getString(R.string.chromecast);
                        } else {
                            // The disconnect action broadcasts wfd_disconnect within this package,
                            // and tapping the notification opens the displays screen. Flag value
                            // 201326592 is FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE.
                            final String content = context.getString(R.string.notification_connected_content_wfd, mDeviceAlias);
                            final PendingIntent disconnectIntent = PendingIntent.getBroadcast(context, 1,
                                    new Intent("com.motorola.mobiledesktop.action.wfd_disconnect")
                                            .setPackage(context.getPackageName()), 201326592);
                            final String disconnect = context.getString(R.string.disconnect);
                            final NotificationAction disconnectAction = new NotificationAction(0, disconnect, disconnectIntent);
                            NotificationChannelHelper.createConnectivityChannel(context);
                            final NotificationBuilder builder = new NotificationBuilder(context, "Connectivity");
                            builder.notification.icon = icon;
                            builder.subText = NotificationBuilder.limitLength(miracast);
                            builder.contentTitle = NotificationBuilder.limitLength(context.getString(R.string.smart_connect_display));
                            builder.contentText = NotificationBuilder.limitLength(content);
                            builder.contentIntent = PendingIntent.getActivity(context, 0,
                                    new Intent(context, R4NearbyDisplaysActivity.class).setPackage(context.getPackageName()), 201326592);
                            builder.addAction(disconnectAction);
                            builder.setFlag(16, true);
                            builder.setFlag(8, true);
                            builder.groupKey = "ongoing_activity_group";
                            final int notificationId = ConnectNotificationManager.requestCode(10, "");
                            final Notification notification = builder.build2();
                            notificationManager.notificationManager.notify(notificationId, notification);
                        }
                    }
                    // History is loaded only while connectNumber is 0, so counts already raised by
                    // connectDisplay in this session are not overwritten by the stored ones. The
                    // last ';'-separated entry wins.
                    if (FeatureFlags2.FEATURE_GO_INTENT && usingDisplay.connectNumber == 0 && !TextUtils.isEmpty(displayDeviceState.goIntentHistory)) {

                        // history entries are "connectNumber,lastConnectResult,lastGoIntent" separated by ';'
                        final String[] split = displayDeviceState.goIntentHistory.split(";");
                        final String[] split2 = split[split.length - 1].split(",");
                        usingDisplay.connectNumber = Integer.valueOf(split2[0]);
                        usingDisplay.lastConnectResult = Integer.valueOf(split2[1]);
                        usingDisplay.lastGoIntent = Integer.valueOf(split2[2]);
                        usingDisplay.goIntentHistory = displayDeviceState.goIntentHistory;
                        usingDisplay.rememberedLocally = displayDeviceState.rememberedLocally;
                        usingDisplay.useCompatibilityMode = displayDeviceState.useCompatibilityMode;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Adds a callback once, since duplicates are ignored, and replays the current list to it.
     */
    public final synchronized void addNearbyDisplayCallback(final NearbyDisplayCallback wifiDisplayListener) {
        if (!this.callbacks.contains(wifiDisplayListener)) {
            this.callbacks.add(wifiDisplayListener);
        }
        final ArrayList<MotoWifiDisplay> displayList = this.displayList;
        if (displayList != null) {
            wifiDisplayListener.onDevicesFound(displayList);
        }
        MotoDesktopLog.debug("NearbyDisplaysRepository", "addNearbyDisplayCallback callback:" + wifiDisplayListener + ", callbacks:" + this.callbacks);
    }

    /**
     * Stops a connect in progress. The core cancel is tried first, and its exceptions are printed
     * and ignored. An active cast session is also released. The in-use state is cleared and P2P
     * callbacks removed through resetDisplayState. Both timeouts are dropped, and a scan restart
     * is queued 500 ms later.
     */
    public final void cancelConnectDisplay() {
        MotoDesktopLog.debug("NearbyDisplaysRepository", "cancelConnectDisplay");
        final MotoDesktopCoreManager coreManager = this.coreManager;
        MotoDesktopLog.debug("MotoDesktopCoreManager", "cancelConnectWifiDisplay ");
        try {
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {

                final IMotoDesktopManager mMotoDesktopManager = coreManager.motoDesktopManager;
                if (mMotoDesktopManager != null) {

                    mMotoDesktopManager.cancelConnectWifiDisplay();
                }
                else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "cancelConnectWifiDisplay mMotoDesktopManager is null");
                }
            }
            else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "cancelConnectWifiDisplay FEATURE_CORE_MIRACAST is not support");
            }
        }
        catch (Exception ex) {

            ex.printStackTrace();
        }
        if (this.usingDisplay != null && this.usingDisplay.mIsChromecast && this.usingDisplay.mActiveDisplayState == 2) {
            this.displayHelper.notifyChromeConnected(0, null, false);
            ReadyForCapabilityManager.getInstance(MobileDesktopApplication.instance).setCapability(1, true);
        }
        synchronized (this) {
            this.scannedQrCode = false;
            this.connectingInBackground = false;
            this.usingDisplay = null;
            this.resetDisplayState();
        }
        this.handler.removeCallbacksAndMessages("TOKEN_CONNECT_TIMEOUT");
        this.handler.removeCallbacksAndMessages("TOKEN_CONNECT_BACKGROUND");
        this.handler.post(new DelayedRunnable2(this, 2));
        this.scheduleRestartScan(500);
    }

    /**
     * Starts a connection to usingDisplay, which must be non-null. A fresh P2pStatus with every
     * field at -1 records this attempt. A 60-second timeout is armed before any connect call, so
     * an attempt that never reports back still ends. Exactly one of three paths runs: group
     * removal, background connect, or direct connect.
     */
    public final synchronized void connectDisplay(final MotoWifiDisplay usingDisplay, final boolean scannedQrCode, boolean b) {
        final MobileDesktopApplication instance = MobileDesktopApplication.instance;
        final boolean boolean1 = SharedPrefsHelper.getBoolean(instance, "wfd_by_us", false);
        MotoDesktopLog.debug("NearbyDisplaysRepository", "connectDisplay:" + usingDisplay + ", scanQRCode=" + scannedQrCode + ", usingR1DeviceList=" + this.r1Devices + ", connectBg=" + b + ", scGroupExist=" + boolean1);
        final P2pStatus status = new P2pStatus();
        status.p2pState = -1;
        status.discoveryState = -1;
        status.listenState = -1;
        status.goIntent = -1;
        status.groupCreatedState = -1;
        status.groupRemovedState = -1;
        status.peerJoinedState = -1;
        status.peerLeftState = -1;
        status.groupCreationFailure = -1;
        status.networkState = -1;
        this.p2pStatus = status;
        this.registerP2pCallbacks();
        this.scannedQrCode = scannedQrCode;
        this.usingDisplay = usingDisplay;
        // Cast displays keep the current desktop/mirror setting. Others get their stored
        // preference applied before connecting.
        if (!this.usingDisplay.mIsChromecast) {
            this.switchDisplayModeByPreferExp();
        }
        // Any earlier timeout is removed first, so one attempt has one timer.
        this.handler.removeCallbacksAndMessages("TOKEN_CONNECT_TIMEOUT");
        this.handler.postDelayed(this.connectTimeoutTask, "TOKEN_CONNECT_TIMEOUT", 60000L);
        this.usingDisplay.mActiveDisplayState = 1;
        // A display in r1Devices gets compatibility mode. Otherwise, with the group-owner feature
        // on, connectNumber is raised and the intent is chosen: 15 when useCompatibilityMode is 0,
        // else 0. The 0 case also forces the background path by setting b.
        if (this.isCompatibilityModeSupported() && !usingDisplay.mIsChromecast && this.r1Devices.contains(usingDisplay.mDeviceAddress)) {
            MotoDesktopLog.info("NearbyDisplaysRepository", "connectDisplay setCompatibilityMode to R1");
            this.coreManager.setCompatibilityMode(usingDisplay.mDeviceAddress);
        }
        else if (FeatureFlags2.FEATURE_GO_INTENT && !usingDisplay.mIsChromecast) {

            ++usingDisplay.connectNumber;
            if (usingDisplay.useCompatibilityMode == 0) {
                usingDisplay.lastGoIntent = 15;
            }
            else {

                usingDisplay.lastGoIntent = 0;
                b = true;
            }
            final int intValue = usingDisplay.lastGoIntent;
            if (intValue >= 0) {

                this.p2pStatus.goIntent = intValue;
                this.coreManager.setGoIntent(intValue);
            }
        }
        // Callbacks are told which display is being used before the connect is issued, and
        // analytics keeps it as the pending display.
        this.notifyDisplayUsing(this.usingDisplay);
        Analytics2.getInstance(MobileDesktopApplication.instance).pendingDisplay = this.usingDisplay;
        // When the flag is set, only removal of the existing P2P group is requested here, on the
        // shared P2P channel. Neither the background nor the direct connect below is
        // started.
        if (boolean1) {
            final WifiP2pManager wifiP2pManager = (WifiP2pManager) instance.getSystemService("wifip2p");
            if (wifiP2pManager != null) {
                wifiP2pManager.removeGroup(this.p2pChannel, new ConnectDisplayListener(this, instance));
            }
        }
        else if (b) {

            // Background path: connecting waits for the scan to list the display. If no scan runs,
            // one is started under this class's own name with a 60-second background timeout. If a
            // scan is already running, its current results are searched at once.
            this.connectingInBackground = true;
            final boolean scanning = this.isScanning();
            MotoDesktopLog.debug("NearbyDisplaysRepository", "connectDisplay isNotScanning:" + !scanning);
            if (!scanning) {

                this.startScanByClass("NearbyDisplaysRepository");
                this.handler.removeCallbacksAndMessages("TOKEN_CONNECT_BACKGROUND");
                this.handler.postDelayed(new DelayedRunnable2(this, 4), "TOKEN_CONNECT_BACKGROUND", 60000L);
            }
            else {

                this.connectDiscoveredUsingDisplay();
            }
        }
        else {

            // Direct path: the chosen object is handed to the core with mHasMoreParams cleared.
            this.usingDisplay.mHasMoreParams = false;
            this.coreManager.connectWifiDisplay(this.usingDisplay);
        }
    }

    /**
     * Asks the core to disconnect. For a cast display that reached state 2, the cast session is
     * also reported ended and capability 1 is set back to true.
     */
    public final void disconnectDisplay() {
        MotoDesktopLog.debug("NearbyDisplaysRepository", "disconnectDisplay");
        this.coreManager.disconnectWifiDisplay();
        if (this.usingDisplay != null && this.usingDisplay.mIsChromecast && this.usingDisplay.mActiveDisplayState == 2) {
            this.displayHelper.notifyChromeConnected(0, null, false);
            ReadyForCapabilityManager.getInstance(MobileDesktopApplication.instance).setCapability(1, true);
        }
    }

    /**
     * Rotates display 0 to rotation 1 (Surface.ROTATION_90) when connect type is 4 or the UI mode
     * is 0. It marks rotationChanged, so recoverRotation can undo it. With any other type and mode
     * 1 it restores rotation instead. Other modes do nothing. The rotate call only happens when
     * the rotate feature is on and the core service exists.
     */
    public final void forceRotate() {
        final int hdmiOrMiracastUiDisplayMode2 = displayHelper.getHdmiOrMiracastUiDisplayMode2();
        final int connectType = displayHelper.connectType;
        MotoDesktopLog.debug("NearbyDisplaysRepository", "forceRotate displayMode:" + hdmiOrMiracastUiDisplayMode2 + ", connectType:" + connectType);
        if (connectType != 4 && hdmiOrMiracastUiDisplayMode2 != 0) {
            if (hdmiOrMiracastUiDisplayMode2 == 1) {
                recoverRotation();
            }
        } else {
            final int rotation = ((DisplayManager) MobileDesktopApplication.instance.getSystemService("display")).getDisplay(0).getRotation();
            MotoDesktopLog.debug("NearbyDisplaysRepository", "forceRotate currentRotation:" + rotation);
            // Already at rotation 1 means nothing is changed and rotationChanged stays as it was.
            if (rotation != 1) {
                rotationChanged = true;
                if (FeatureFlags2.FEATURE_ROTATE_DISPLAY) {
                    final IMotoDesktopManager mMotoDesktopManager = coreManager.motoDesktopManager;
                    if (mMotoDesktopManager != null) {
                        try {
                            mMotoDesktopManager.rotateDisplay(0, 1);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "setMotoTaskStackListener mMotoDesktopManager is null");
                }
            }
        }
    }

    /**
     * Returns the resolution text for the active UI mode, or "". The log labels mode 1 as desktop,
     * which reads the wired display from getDisplay2, and mode 0 as mirror, which reads display 0.
     * The text is R.string.resolution_value filled with width and height; it is "" when the
     * feature is off, no display is found or the core gives no mode.
     */
    public final String getCurrentResolution() {
        if (FeatureFlags2.FEATURE_RESOLUTION) {

            final int hdmiOrMiracastUiDisplayMode2 = displayHelper.getHdmiOrMiracastUiDisplayMode2();
            if (hdmiOrMiracastUiDisplayMode2 == 1) {
                final Display display = getDisplay2();
                if (display != null) {

                    final MotoDisplayMode currentDisplayMode = MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance).getCurrentDisplayMode(display.getDisplayId());
                    MotoDesktopLog.debug("NearbyDisplaysRepository", "getCurrentResolution desktop motoDisplayMode:" + currentDisplayMode);
                    if (currentDisplayMode != null) {

                        return MobileDesktopApplication.instance.getString(R.string.resolution_value, new Object[] { currentDisplayMode.width, currentDisplayMode.height });
                    }
                }
            }
            else if (hdmiOrMiracastUiDisplayMode2 == 0) {

                final Display display = ((DisplayManager) MobileDesktopApplication.instance.getSystemService("display")).getDisplay(0);
                final MotoDisplayMode currentDisplayMode2 = MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance).getCurrentDisplayMode(display.getDisplayId());
                MotoDesktopLog.debug("NearbyDisplaysRepository", "getCurrentResolution mirror motoDisplayMode:" + currentDisplayMode2);
                if (currentDisplayMode2 != null) {

                    return MobileDesktopApplication.instance.getString(R.string.resolution_value, new Object[] { currentDisplayMode2.width, currentDisplayMode2.height });
                }
            }
        }
        return "";
    }

    /**
     * Returns the last display that matches the connect type; the loop does not break. Connect
     * type 3 takes displays of type 3. Connect type 2 takes displays of type 2 that are not the
     * cover display. Any other connect type finds nothing and returns null.
     */
    public final Display getDisplay2() {
        final int connectType = displayHelper.connectType;
        MotoDesktopLog.debug("NearbyDisplaysRepository", "getDisplay type:" + connectType);
        Display display = null;
        for (final Display display2 : ((DisplayManager) MobileDesktopApplication.instance.getSystemService("display")).getDisplays()) {
            if (connectType != 3 || display2.getType() != 3) {
                if (connectType != 2) {
                    continue;
                }
                final boolean cliSupported = CliManagerHelper.isLidSupported();
                MotoDesktopLog.debug("NearbyDisplaysRepository", "getDisplay isCLISupported:" + cliSupported + ", cliDisplayId:" + CliManagerHelper.getCliDisplay());
                // skip the cover (CLI) display and anything that is not an external display
                if (cliSupported && display2.getDisplayId() == CliManagerHelper.getCliDisplay() || display2.getType() != 2) {
                    continue;
                }
            }
            display = display2;
        }
        MotoDesktopLog.debug("NearbyDisplaysRepository", "getDisplay result:" + display);
        return display;
    }

    /**
     * Returns the stored last used mode for the address. It returns "" for an empty address, no
     * records, no match, or an empty stored value.
     */
    public final String getLastUsedMode(final String deviceAddress) {
        if (TextUtils.isEmpty(deviceAddress)) {
            return "";
        } else {
            String lastUsedMode = "";
            if (this.savedDisplays != null) {
                final Iterator<WfdConnectedDevice> iterator = this.savedDisplays.iterator();
                while (iterator.hasNext()) {
                    final WfdConnectedDevice displayDeviceState = iterator.next();
                    if (deviceAddress.equals(displayDeviceState.deviceAddr)) {
                        MotoDesktopLog.debug("NearbyDisplaysRepository", "getLastUsedMode deviceAddr:" + deviceAddress + ", lastUsedMode:" + displayDeviceState.lastUsedMode);
                        if (TextUtils.isEmpty(displayDeviceState.lastUsedMode)) {
                            return lastUsedMode;
                        }
                        lastUsedMode = displayDeviceState.lastUsedMode;
                        return lastUsedMode;
                    }
                }
            }
            return lastUsedMode;
        }
    }

    /**
     * Returns the stored preference for the display's address, or 0 when there are no records, the
     * address is null or no record matches.
     */
    public final int getPreferExperience(final MotoWifiDisplay motoWifiDisplay) {
        if (savedDisplays != null) {
            for (final WfdConnectedDevice displayDeviceState : savedDisplays) {
                if (motoWifiDisplay.mDeviceAddress != null && motoWifiDisplay.mDeviceAddress.equals(displayDeviceState.deviceAddr)) {
                    MotoDesktopLog.debug("NearbyDisplaysRepository", "getPreferExperience deviceAddr:" + motoWifiDisplay.mDeviceAddress + ", preferExperience:" + displayDeviceState.preferExperience);
                    return displayDeviceState.preferExperience;
                }
            }
        }
        return 0;
    }

    /**
     * Builds the resolution choices for the wired display, rotated to the current orientation. A
     * landscape or square current mode (width >= height) turns each supported mode into (long
     * side, short side). A portrait one turns it into (short side, long side). For example, with
     * current 1920x1080, a supported 1080x1920 at 60 fps becomes 1920x1080 at 60 fps. The result
     * is sorted with DisplayModeComparator. It is empty when the feature is off, no display is
     * found or the core returns null.
     */
    public final ArrayList<MotoDisplayMode> getResolutionList() {
        final ArrayList<MotoDisplayMode> list = new ArrayList<MotoDisplayMode>();
        final Display a = getDisplay2();
        if (FeatureFlags2.FEATURE_RESOLUTION && a != null) {
            final MotoDisplayMode currentDisplayMode = MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance).getCurrentDisplayMode(a.getDisplayId());
            final List<MotoDisplayMode> desktopSupportedModes = MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance).getDesktopSupportedModes(a.getDisplayId());
            MotoDesktopLog.debug("NearbyDisplaysRepository", "getResolutionList currentMode:" + currentDisplayMode + ", originalResolutionList:" + desktopSupportedModes);
            if (currentDisplayMode != null && desktopSupportedModes != null) {
                final boolean b = currentDisplayMode.width >= currentDisplayMode.height;
                for (final MotoDisplayMode motoDisplayMode : desktopSupportedModes) {
                    if (b) {
                        final int width = motoDisplayMode.width;
                        final int height = motoDisplayMode.height;
                        int n;
                        if (width > height) {

                            n = width;
                        }
                        else {

                            n = height;
                        }
                        int n2;
                        if (motoDisplayMode.width > motoDisplayMode.height) {

                            n2 = motoDisplayMode.height;
                        }
                        else {

                            n2 = motoDisplayMode.width;
                        }
                        list.add(new MotoDisplayMode(n, n2, motoDisplayMode.fps));
                    } else {
                        final int width2 = motoDisplayMode.width;
                        final int height2 = motoDisplayMode.height;
                        int n3;
                        if (width2 > height2) {

                            n3 = motoDisplayMode.height;
                        }
                        else {

                            n3 = motoDisplayMode.width;
                        }
                        int n4;
                        if (motoDisplayMode.width > motoDisplayMode.height) {

                            n4 = motoDisplayMode.width;
                        }
                        else {

                            n4 = motoDisplayMode.height;
                        }
                        list.add(new MotoDisplayMode(n3, n4, motoDisplayMode.fps));
                    }
                }
                Collections.sort(list, new DisplayModeComparator());
            }
        }
        MotoDesktopLog.debug("NearbyDisplaysRepository", "getResolutionList resolutionList:" + list);
        return list;
    }

    /**
     * Counts stored records whose rememberedLocally is non-zero; returns 0 when none are loaded.
     */
    public final int getRememberedCount() {
        int n = 0;
        if (savedDisplays != null) {
            final Iterator<WfdConnectedDevice> iterator = savedDisplays.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().rememberedLocally != 0) {
                    ++n;
                }
            }
        }
        return n;
    }

    /**
     * Background connect step. It finds the discovered entry with the in-use address, skipping
     * title rows, and connects that discovered object rather than usingDisplay. The search stops
     * at the first address match. If that entry is unavailable or cannot connect, nothing happens
     * and connectingInBackground stays set, so the background timeout still governs the attempt.
     */
    public final void connectDiscoveredUsingDisplay() {
        if (nearbyDisplays != null && usingDisplay != null) {
            for (final MotoWifiDisplay motoWifiDisplay : nearbyDisplays) {
                if (!motoWifiDisplay.mIsTitle && !TextUtils.isEmpty(motoWifiDisplay.mDeviceAddress) && motoWifiDisplay.mDeviceAddress.equals(usingDisplay.mDeviceAddress)) {
                    if (motoWifiDisplay.mCanConnect && motoWifiDisplay.mIsAvailable) {
                        motoWifiDisplay.mHasMoreParams = false;
                        coreManager.connectWifiDisplay(motoWifiDisplay);
                        connectingInBackground = false;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Re-reads the core's discovered devices only while some caller is scanning; otherwise the
     * discovered list is dropped. Either way the merged list is republished.
     */
    public final void refreshDiscoveredDisplays() {
        synchronized (this) {
            if (this.isScanning()) {

                this.nearbyDisplays = this.coreManager.queryWifiDisplayDevices();
            }
            else {
                this.nearbyDisplays = null;
            }
            this.handleNearbyDisplaysUpdated();
        }
    }

    /**
     * Debounces restarts: an earlier pending restart is removed, so only the latest delay counts.
     */
    public final void scheduleRestartScan(int time) {
        final Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages("TOKEN_RESTART_SCAN");
            handler.postDelayed(new DelayedRunnable2(this, 1), "TOKEN_RESTART_SCAN", (long) time);
        }
    }

    /**
     * Removes the P2P observers, sends onScanStarted to every callback and republishes the list,
     * all under the monitor.
     */
    public final void resetDisplayState() {
        synchronized (this) {

            unregisterP2pCallbacks();
            final Iterator<NearbyDisplayCallback> iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                iterator.next().onScanStarted();
            }
            handleNearbyDisplaysUpdated();
        }
    }

    /**
     * Builds the list shown to callbacks. A LinkedHashMap keyed by address keeps order and removes
     * duplicates: the in-use display goes first, then stored records, then discovered entries.
     * Index i walks stored records first and discovered ones after. For example, 2 stored and 3
     * discovered give i = 0..4, where i = 2..4 read discovered indices 0..2. A stored record for
     * the in-use address only refreshes its alias, location and history. A discovered entry whose
     * address is already present only updates that entry's state, availability and name.
     */
    public final void handleNearbyDisplaysUpdated() {
        synchronized (this) {
            final LinkedHashMap<String, MotoWifiDisplay> map = new LinkedHashMap<String, MotoWifiDisplay>();
            if (usingDisplay != null) {
                MotoDesktopLog.debug("NearbyDisplaysRepository", "handleNearbyDisplaysUpdated mUsingNearbyDisplay:" + usingDisplay);
                map.put(usingDisplay.mDeviceAddress, usingDisplay);
            }
            int size;
            int size2;
            if (this.savedDisplays != null) {
                size = this.savedDisplays.size();
            }
            else {
                size = 0;
            }
            if (this.nearbyDisplays != null) {
                size2 = this.nearbyDisplays.size();
            }
            else {
                size2 = 0;
            }
            MotoDesktopLog.debug("NearbyDisplaysRepository", "handleNearbyDisplaysUpdated saveSize:" + size + ", nearbySize:" + size2);
            for (int i = 0; i < size + size2; i++) {
                boolean add2List = true;
                if (i < size) {
                    final WfdConnectedDevice displayDeviceState = this.savedDisplays.get(i);
                    MotoDesktopLog.debug("NearbyDisplaysRepository", "handleNearbyDisplaysUpdated save device:" + displayDeviceState);
                    final MotoWifiDisplay motoWifiDisplay = new MotoWifiDisplay();
                    motoWifiDisplay.mDeviceAddress = displayDeviceState.deviceAddr;
                    motoWifiDisplay.mDeviceName = displayDeviceState.deviceName;
                    motoWifiDisplay.mDeviceAlias = displayDeviceState.alias;
                    motoWifiDisplay.mLocation = displayDeviceState.location;
                    motoWifiDisplay.mIsRemembered = (displayDeviceState.rememberedLocally == 1);
                    motoWifiDisplay.goIntentHistory = displayDeviceState.goIntentHistory;
                    motoWifiDisplay.rememberedLocally = displayDeviceState.rememberedLocally;
                    motoWifiDisplay.useCompatibilityMode = displayDeviceState.useCompatibilityMode;
                    // Stored type codes map as follows: 1 sets mIsMotoDongle, 2 sets mIsChromecast
                    // and is filtered by isVideoChromecast, 3 sets mIsHdmi, and 4 sets mIsHdmi and
                    // mIsRestricted. Other codes set no flag.
                    final int e = displayDeviceState.type;
                    if (e != 1) {
                        if (e != 2) {
                            if (e == 3) {

                                motoWifiDisplay.mIsHdmi = true;
                            }
                            else if (e == 4) {

                                motoWifiDisplay.mIsHdmi = true;
                                motoWifiDisplay.mIsRestricted = true;
                            }
                        }
                        else {

                            motoWifiDisplay.mIsChromecast = true;
                            add2List = this.isVideoChromecast(motoWifiDisplay);
                        }
                    }
                    else {
                        motoWifiDisplay.mIsMotoDongle = true;
                    }
                    if (!TextUtils.isEmpty(displayDeviceState.goIntentHistory)) {

                        // Each ';'-separated entry holds three integers, and only the last entry
                        // is read. For example, "1,0,15;2,1,15" gives connectNumber 2,
                        // lastConnectResult 1 and lastGoIntent 15. An entry with fewer fields or a
                        // non-integer makes Integer.valueOf or the index throw.
                        final String[] split = displayDeviceState.goIntentHistory.split(";");
                        final String[] split2 = split[split.length - 1].split(",");
                        motoWifiDisplay.connectNumber = Integer.valueOf(split2[0]);
                        motoWifiDisplay.lastConnectResult = Integer.valueOf(split2[1]);
                        motoWifiDisplay.lastGoIntent = Integer.valueOf(split2[2]);
                    }
                    MotoDesktopLog.debug("NearbyDisplaysRepository", "handleNearbyDisplaysUpdated saved:" + motoWifiDisplay + ", add2List:" + add2List);
                    if (usingDisplay != null && usingDisplay.mDeviceAddress != null && usingDisplay.mDeviceAddress.equals(motoWifiDisplay.mDeviceAddress)) {
                        usingDisplay.mDeviceAlias = displayDeviceState.alias;
                        usingDisplay.mLocation = displayDeviceState.location;
                        usingDisplay.goIntentHistory = displayDeviceState.goIntentHistory;
                    }
                    else if (add2List) {

                        map.put(motoWifiDisplay.mDeviceAddress, motoWifiDisplay);
                    }
                } else {
                    // Stops early if the discovered list is null or shorter than its size counted
                    // above.
                    if (nearbyDisplays == null || i - size >= nearbyDisplays.size()) {
                        break;
                    }
                    final MotoWifiDisplay motoWifiDisplay2 = nearbyDisplays.get(i - size);
                    MotoDesktopLog.debug("NearbyDisplaysRepository", "handleNearbyDisplaysUpdated discovery:" + motoWifiDisplay2);
                    if (!motoWifiDisplay2.mIsTitle) {
                        // A discovered entry in state 1 while nothing is in use is adopted as the
                        // in-use display only if the core also reports a connecting display. The
                        // log ties this to the app having been killed mid-connect. Otherwise the
                        // entry is reset to 0. A state of 2 with nothing in use is also reset to
                        // 0.
                        if (motoWifiDisplay2.mActiveDisplayState == 1) {
                            if (usingDisplay == null) {
                                if (coreManager.getConnectingWifiDisplay() != null) {
                                    MotoDesktopLog.debug("NearbyDisplaysRepository", "handleNearbyDisplaysUpdated R4 is killed before");
                                    usingDisplay = motoWifiDisplay2;
                                    notifyDisplayUsing(usingDisplay);
                                }
                                else {
                                    motoWifiDisplay2.mActiveDisplayState = 0;
                                }
                            }
                        }
                        else if (motoWifiDisplay2.mActiveDisplayState == 2 && usingDisplay == null) {
                            MotoDesktopLog.debug("NearbyDisplaysRepository", "handleNearbyDisplaysUpdated status should not be connected");
                            motoWifiDisplay2.mActiveDisplayState = 0;
                        }
                        final MotoWifiDisplay motoWifiDisplay3 = map.get(motoWifiDisplay2.mDeviceAddress);
                        if (motoWifiDisplay3 != null) {
                            // An existing entry takes the discovered state only when its own state
                            // is 0, so the in-use display's state is not downgraded.
                            if (motoWifiDisplay3.mActiveDisplayState == 0) {
                                motoWifiDisplay3.mActiveDisplayState = motoWifiDisplay2.mActiveDisplayState;
                            }
                            motoWifiDisplay3.mIsAvailable = motoWifiDisplay2.mIsAvailable;
                            motoWifiDisplay3.mCanConnect = motoWifiDisplay2.mCanConnect;
                            motoWifiDisplay3.mDeviceName = motoWifiDisplay2.mDeviceName;
                            MotoDesktopLog.debug("NearbyDisplaysRepository", "handleNearbyDisplaysUpdated already added:" + motoWifiDisplay3);
                        }
                        else {
                            // A discovered entry flagged as remembered with no matching stored
                            // record is told to the core to forget, and the flag is cleared.
                            if (motoWifiDisplay2.mIsRemembered) {
                                coreManager.forgetWifiDisplay(motoWifiDisplay2.mDeviceAddress);
                                motoWifiDisplay2.mIsRemembered = false;
                            }
                            if (motoWifiDisplay2.mIsChromecast) {
                                add2List = this.isVideoChromecast(motoWifiDisplay2);
                            }
                            MotoDesktopLog.debug("NearbyDisplaysRepository", "handleNearbyDisplaysUpdated new:" + motoWifiDisplay2 + ", add2List:" + add2List);
                            if (add2List) {
                                map.put(motoWifiDisplay2.mDeviceAddress, motoWifiDisplay2);
                            }
                        }
                    }
                }
            }
            // The new list is stored in displayList before any callback runs, so a callback that
            // subscribes or reads displayList sees the same list.
            final ArrayList<MotoWifiDisplay> list = displayList = new ArrayList<MotoWifiDisplay>(map.values());
            synchronized (this) {
                final Iterator<NearbyDisplayCallback> iterator = this.callbacks.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onDevicesFound(list);
                }
            }
        }
    }

    /**
     * The scan set's own lock is taken, so this can be called while holding the repository
     * monitor.
     */
    public final boolean isScanning() {
        synchronized (scanningClasses) {
            return !scanningClasses.isEmpty();
        }
    }

    /**
     * Needs both the feature flag and a DisplayManager.setCompatibilityMode method that the core
     * reports as present.
     */
    public final boolean isCompatibilityModeSupported() {
        return FeatureFlags2.FEATURE_COMPATIBILITY_MODE && coreManager.isMethodExists("android.hardware.display.DisplayManager", "setCompatibilityMode");
    }

    /**
     * Filters cast entries by route type. An empty address gives false. An address that splits on
     * ':' into anything but exactly two parts gives true. Otherwise the first route whose id
     * contains the second part decides: device type 2, which the log calls the audio type, gives
     * false, and any other type gives true. No matching route gives true, so unmatched entries
     * stay listed.
     */
    public final boolean isVideoChromecast(final MotoWifiDisplay motoWifiDisplay) {
        final boolean empty = TextUtils.isEmpty(motoWifiDisplay.mDeviceAddress);
        boolean b = false;
        if (empty) {
            return false;
        }
        final String[] split = motoWifiDisplay.mDeviceAddress.split(":");
        final StringBuilder sb = new StringBuilder();
        sb.append("isVideoChromeCast filter audio type, ids:");
        sb.append(Arrays.toString(split));
        MotoDesktopLog.debug("NearbyDisplaysRepository", sb.toString());
        if (split.length != 2) {

            return true;
        }
        for (final MediaRouter.RouteInfo mediaRouteInfo : routeInfos) {
            MotoDesktopLog.debug("NearbyDisplaysRepository", "isVideoChromeCast routeInfo:" + mediaRouteInfo);
            if (mediaRouteInfo.getId().contains(split[1])) {
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("isVideoChromeCast getDeviceType:");
                sb2.append(mediaRouteInfo.getDeviceType());
                MotoDesktopLog.debug("NearbyDisplaysRepository", sb2.toString());
                if (mediaRouteInfo.getDeviceType() != 2) {

                    b = true;
                }
                return b;
            }
        }
        return true;
    }

    /**
     * True when something is in use here or the core reports a connecting or connected wireless
     * display.
     */
    public final synchronized boolean isAnyDisplayConnected() {
        return usingDisplay != null || null != coreManager.getConnectingWifiDisplay() || null != coreManager.getConnectedWifiDisplay();
    }

    /**
     * Ends the connect timers before telling callbacks. Both timeout and background tokens are
     * removed and DelayedRunnable2 with code 3 is posted. Afterwards, the connected display's
     * address is added to the stored "[R2]" list when it qualifies.
     */
    public final synchronized void notifyDisplayConnected(final MotoWifiDisplay motoWifiDisplay, final int n, final String s, final ArrayList<MotoDisplayMode> list) {
        this.handler.removeCallbacksAndMessages("TOKEN_CONNECT_TIMEOUT");
        this.handler.removeCallbacksAndMessages("TOKEN_CONNECT_BACKGROUND");
        this.handler.post(new DelayedRunnable2(this, 3));
        final Iterator<NearbyDisplayCallback> iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().onDeviceConnected(motoWifiDisplay, n, s, list);
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("notifyDisplayConnected mP2PStatus:");
        sb.append(this.p2pStatus);
        MotoDesktopLog.debug("NearbyDisplaysRepository", sb.toString());
        this.updateConnectedR2Devices(motoWifiDisplay);
    }

    /**
     * Delivers the in-use display to each callback through onDeviceDisconnected. It is called when
     * connectDisplay starts an attempt and when handleNearbyDisplaysUpdated adopts a connecting
     * display.
     */
    public final synchronized void notifyDisplayUsing(final MotoWifiDisplay motoWifiDisplay) {
        final Iterator<NearbyDisplayCallback> iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().onDeviceDisconnected(motoWifiDisplay);
        }
    }

    /**
     * Undoes a rotation only when forceRotate made one. The flag is cleared before the core call,
     * so a failed call is not retried on the next disconnect. The rotation is set back to 0 on
     * display 0.
     */
    public final void recoverRotation() {
        final StringBuilder sb = new StringBuilder();
        sb.append("recoveryRotation:");
        sb.append(forceRotate);
        MotoDesktopLog.debug("NearbyDisplaysRepository", sb.toString());
        if (rotationChanged) {

            rotationChanged = false;
            if (FeatureFlags2.FEATURE_ROTATE_DISPLAY) {

                final IMotoDesktopManager mMotoDesktopManager = coreManager.motoDesktopManager;
                if (mMotoDesktopManager != null) {

                    try {
                        mMotoDesktopManager.rotateDisplay(0, 0);
                    }
                    catch (Exception ex) {

                        ex.printStackTrace();
                    }
                }
                else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "setMotoTaskStackListener mMotoDesktopManager is null");
                }
            }
        }
    }
}
