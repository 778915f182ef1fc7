/*
 * Tracks whether one feature's runtime permissions, all-files access and radio switches are
 * satisfied, and reports the outcome to a RadioStateTracker callback. updateStatus reads mode,
 * permissionGroups, the storage groups that applyPermissions splits off, and the switch names
 * adopted by applySwitches. It checks each group and switch, tells the callback about the first
 * missing permission group, and ends with notifyCallback. The constructor registers broadcast
 * receivers for Wi-Fi, location and Bluetooth and listens to RdpNetworkManager and
 * ConnectStateManager. refresh and refreshIfChanged rerun the check, the latter only when a cached
 * radio or connection state has changed, and destroy2 undoes the registrations.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.motorola.mobiledesktop.service.HotspotServiceHelper;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.stream.Stream;

public final class PermissionAndSwitchStatusHelper implements NetworkObserver {
    /**
     * A single group holding the three Bluetooth runtime permissions introduced with API 31.
     */
    public static final String[][] BLUETOOTH_PERMISSIONS;
    /**
     * This is the Bluetooth group when SDK_INT is above 30 and the fine-location group otherwise;
     * hasNearbyPermission uses the same cutoff.
     */
    public static final String[][] NEARBY_PERMISSIONS;
    public static final String[][] CAMERA_PERMISSIONS;
    /**
     * The display screen's permissions: fine location, which Wi-Fi Direct discovery of wireless
     * displays needs (reading: the display part lists no others).
     */
    public static final String[][] DISPLAY_PERMISSIONS = {{"android.permission.ACCESS_FINE_LOCATION"}};
    /**
     * Receives every result. It is null before a caller sets it and after destroy2; while it is
     * null, updateStatus still refreshes switchStates but reports nothing and never returns early.
     */
    public RadioStateTracker callback;
    /**
     * Groups whose first entry is MANAGE_EXTERNAL_STORAGE; only applyPermissions fills this array.
     */
    public String[][] storageGroups;
    public String[][] permissionGroups;
    public SharedPrefsHelper prefs;
    /**
     * refresh posts through this main-looper handler, so the rerun happens on the main thread
     * whatever thread calls refresh.
     */
    public final Handler mainHandler;
    /**
     * updateStatus reads only the keys, as the switch names to check; every value is TRUE.
     */
    public final HashMap watchedSwitches;
    /**
     * Cache of the last states updateStatus saw. Integer 1 holds whether p2p is active, Integer 0
     * holds whether a connection is active, and the strings WIFI, HOTSPOT, LOCATION and BLUETOOTH
     * hold the radio states. refreshIfChanged compares fresh readings against these entries.
     */
    public final HashMap switchStates;
    public final RadioStateReceiver bluetoothReceiver;
    public final ConnectionListener connectionListener;
    public final RadioStateReceiver wifiReceiver;
    public final RadioStateReceiver locationReceiver;
    /**
     * Stays -1 until set, which makes hasActiveConnection return false. In mode 0 every group and
     * switch is checked before reporting; any other mode stops at the first failure. Only mode 1
     * can make p2pActive true.
     */
    public int mode;
    public final MobileDesktopApplication appContext;
    public final RdpNetworkManager stateManager;
    public final MotoDiscoveryManager deviceRegistry;
    /**
     * Copied once from usbConnected at construction.
     */
    public boolean dataFlag;
    public final ConnectStateManager eventBus;
    /**
     * Set at construction from connectType == 2. Together with mode 1, it lets Wi-Fi count as on
     * and reports the hotspot as off.
     */
    public boolean p2pReady;
    /**
     * These flags let destroy2 unregister each receiver only once, because unregistering a
     * receiver that is not registered throws IllegalArgumentException.
     */
    public boolean wifiReceiverRegistered;
    public boolean locationReceiverRegistered;
    public boolean bluetoothReceiverRegistered;
    // The permission groups and switches of each feature's PermissionAndSwitchView (PC discovery,
    // RDP desktop, webcam, mobile data proxy, file explorer), the first-run walk and the share link.
    public static final String[][] PC_PERMISSIONS;
    public static final String[][] RDP_PERMISSIONS;
    public static final String[][] WEBCAM_PERMISSIONS;
    public static final String[][] PROXY_PERMISSIONS;
    public static final String[][] FILE_EXPLORER_PERMISSIONS;
    public static final String[][] OTHER_PERMISSIONS = {{"android.permission.POST_NOTIFICATIONS"},
            {"android.permission.RECORD_AUDIO"}, {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}};
    public static final String[] PC_SWITCHES = {"WIFI", "BLUETOOTH"};
    public static final String[] RDP_SWITCHES = {"WIFI", "BLUETOOTH"};
    public static final String[] WEBCAM_SWITCHES = {"WIFI", "BLUETOOTH"};
    public static final String[] PROXY_SWITCHES = {"BLUETOOTH", "HOTSPOT"};
    public static final String[] FILE_EXPLORER_SWITCHES = {"WIFI", "BLUETOOTH"};
    public static final String[] OTHER_SWITCHES = {};
    public static final String[] SHARE_LINK_SWITCHES = {"LOCATION"};
    /** Switch names given by the caller; applySwitches watches them. */
    public String[] switches = new String[0];

    static {
        String[][] legacyLocation = {{"android.permission.ACCESS_FINE_LOCATION"}};
        BLUETOOTH_PERMISSIONS = new String[][]{{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_ADVERTISE"}};
        // On SDK 31 and above the feature sets use the Bluetooth trio; on older releases they use
        // fine location.
        NEARBY_PERMISSIONS = Build.VERSION.SDK_INT > 30 ? BLUETOOTH_PERMISSIONS : legacyLocation;
        String[][] fineLocation = {{"android.permission.ACCESS_FINE_LOCATION"}};
        // Combined permission sets; the nearby variants are kept as the features' groups below
        String[][] plainNearby = Stream.concat(Stream.of(new String[0][]), Stream.of(NEARBY_PERMISSIONS)).toArray(String[][]::new);
        String[][] plainLocation = Stream.concat(Stream.of(new String[0][]), Stream.of(fineLocation)).toArray(String[][]::new);
        String[][] cameraNearby = Stream.concat(Stream.of(new String[][]{{"android.permission.CAMERA"}}),
                Stream.of(NEARBY_PERMISSIONS)).toArray(String[][]::new);
        String[][] cameraLocation = Stream.concat(Stream.of(new String[0][]), Stream.of(fineLocation)).toArray(String[][]::new);
        String[][] extraNearby = Stream.concat(Stream.of(new String[0][]), Stream.of(NEARBY_PERMISSIONS)).toArray(String[][]::new);
        String[][] extraLocation = Stream.concat(Stream.of(new String[0][]), Stream.of(fineLocation)).toArray(String[][]::new);
        String[][] otherNearby = Stream.concat(Stream.of(new String[0][]), Stream.of(NEARBY_PERMISSIONS)).toArray(String[][]::new);
        String[][] otherLocation = Stream.concat(Stream.of(new String[0][]), Stream.of(fineLocation)).toArray(String[][]::new);
        String[][] storageNearby = Stream.concat(Stream.of(new String[][]{{"android.permission.MANAGE_EXTERNAL_STORAGE"}}),
                Stream.of(NEARBY_PERMISSIONS)).toArray(String[][]::new);
        String[][] storageLocation = Stream.concat(Stream.of(new String[0][]), Stream.of(fineLocation)).toArray(String[][]::new);
        CAMERA_PERMISSIONS = new String[][]{{"android.permission.CAMERA"}};
        // PC, RDP and proxy need only the nearby group. Webcam adds CAMERA, and the file explorer
        // adds MANAGE_EXTERNAL_STORAGE, which applyPermissions later moves to storageGroups.
        PC_PERMISSIONS = plainNearby;
        RDP_PERMISSIONS = extraNearby;
        WEBCAM_PERMISSIONS = cameraNearby;
        PROXY_PERMISSIONS = otherNearby;
        FILE_EXPLORER_PERMISSIONS = storageNearby;
    }

    /**
     * Watches the named switches (switches) from now on, in place of the earlier set.
     */
    public final void applySwitches() {
        // Clearing the map first stops names dropped from switches from still being checked.
        this.watchedSwitches.clear();
        for (String name : this.switches) {
            this.watchedSwitches.put(name, Boolean.TRUE);
        }
    }

    /**
     * Moves the all-files access group out of permissionGroups into storageGroups, which
     * updateStatus checks through Environment.isExternalStorageManager.
     */
    public final void applyPermissions() {
        ArrayList<String[]> runtime = new ArrayList<>();
        ArrayList<String[]> storage = new ArrayList<>();
        // Groups are routed by their first entry only. For example, on SDK 33
        // FILE_EXPLORER_PERMISSIONS leaves the Bluetooth group in permissionGroups and puts
        // {MANAGE_EXTERNAL_STORAGE} into storageGroups. A second call without reassigning
        // permissionGroups finds no storage group and leaves storageGroups empty.
        for (String[] group : this.permissionGroups) {
            (group[0].contains("android.permission.MANAGE_EXTERNAL_STORAGE") ? storage : runtime).add(group);
        }
        this.permissionGroups = runtime.toArray(new String[0][]);
        this.storageGroups = storage.toArray(new String[0][]);
    }

    public PermissionAndSwitchStatusHelper() {
        this.storageGroups = new String[0][];
        this.permissionGroups = new String[0][];
        this.prefs = null;
        // The handler is bound to the main looper whichever thread constructs the helper.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.watchedSwitches = new HashMap<>();
        this.switchStates = new HashMap<>();
        // Receivers 0, 1 and 2 are registered below for the Bluetooth, Wi-Fi and location filters
        // respectively.
        this.bluetoothReceiver = new RadioStateReceiver(this, 0);
        this.connectionListener = new ConnectionListener(this, 5);
        this.wifiReceiver = new RadioStateReceiver(this, 1);
        this.locationReceiver = new RadioStateReceiver(this, 2);
        // -1 matches no mode case, so nothing counts as connected until a mode is set.
        this.mode = -1;
        this.appContext = MobileDesktopApplication.instance;
        this.prefs = new SharedPrefsHelper(this.appContext, "qc_sp_data");
        this.stateManager = RdpNetworkManager.getInstance(this.appContext);
        this.deviceRegistry = MotoDiscoveryManager.getInstance(this.appContext);
        this.dataFlag = this.stateManager.usbConnected;
        this.eventBus = ConnectStateManager.getInstance(this.appContext);
        // Both managers keep a reference to this helper from here until destroy2 removes it.
        this.eventBus.addConnectStateListener(this.connectionListener);
        // p2pReady is true only when connectType is 2.
        this.p2pReady = this.eventBus.connectType == 2;
        this.stateManager.addObserver(this);
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        // The hotspot state action is included so hotspot toggles also reach wifiReceiver.
        wifiFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        // Each receiver is registered exported through ReceiverCompat, and its flag is set right
        // after registration so destroy2 knows to unregister it.
        ReceiverCompat.registerReceiver(this.appContext, this.wifiReceiver, wifiFilter, Context.RECEIVER_EXPORTED);
        this.wifiReceiverRegistered = true;
        IntentFilter locationFilter = new IntentFilter();
        locationFilter.addAction("android.location.PROVIDERS_CHANGED");
        ReceiverCompat.registerReceiver(this.appContext, this.locationReceiver, locationFilter, Context.RECEIVER_EXPORTED);
        this.locationReceiverRegistered = true;
        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        ReceiverCompat.registerReceiver(this.appContext, this.bluetoothReceiver, bluetoothFilter, Context.RECEIVER_EXPORTED);
        this.bluetoothReceiverRegistered = true;
    }

    /**
     * Uses the same SDK 30 cutoff as NEARBY_PERMISSIONS, but on newer releases checks only
     * BLUETOOTH_SCAN of the three Bluetooth permissions.
     */
    public static boolean hasNearbyPermission(final Context context) {
        if (Build.VERSION.SDK_INT <= 30) {
            return PermissionHelper.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
        }
        return PermissionHelper.hasPermission(context, "android.permission.BLUETOOTH_SCAN");
    }

    /**
     * Callers pass (false, true) when a permission group fails and (true, false) when a switch
     * fails, so any failure gives setActive(false).
     */
    public final void notifyCallback(final boolean b, final boolean b2) {
        final boolean allGranted = b && b2;
        final RadioStateTracker callback = this.callback;
        if (callback != null) {
            callback.setActive(allGranted);
        }
    }

    /**
     * Skips updateStatus only when all six cached entries exist and each equals its fresh reading;
     * the first call always runs it because the cache starts empty. Permission changes are not
     * compared here.
     */
    public final void refreshIfChanged() {
        final boolean p2pActive = this.mode == 1 && this.p2pReady;
        final boolean connected = this.hasActiveConnection();
        final Context appContext = this.appContext;
        final boolean wifiEnabled = ((WifiManager) appContext.getSystemService("wifi")).isWifiEnabled();
        // The hotspot counts as on only when getWifiApState returns 13.
        final boolean hotspotEnabled = GattCallbackSlot.getInstance().getWifiApState() == 13;
        final boolean locationEnabled = ((LocationManager) appContext.getSystemService("location")).isLocationEnabled();
        boolean enabled;
        // getDefaultAdapter returns null on devices without Bluetooth; that exception, like any
        // other, counts as Bluetooth off.
        try {
            enabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
        } catch (final Exception e) {
            e.printStackTrace();
            enabled = false;
        }
        final HashMap switchStates = this.switchStates;
        // Entry 1 is missing only before the first updateStatus.
        if (switchStates.get(1) != null) {
            if (p2pActive == Boolean.TRUE.equals(switchStates.get(1))
                    && switchStates.get(0) != null && connected == Boolean.TRUE.equals(switchStates.get(0))
                    && switchStates.get("WIFI") != null && wifiEnabled == Boolean.TRUE.equals(switchStates.get("WIFI"))
                    && switchStates.get("HOTSPOT") != null && hotspotEnabled == Boolean.TRUE.equals(switchStates.get("HOTSPOT"))
                    && switchStates.get("LOCATION") != null && locationEnabled == Boolean.TRUE.equals(switchStates.get("LOCATION"))
                    && switchStates.get("BLUETOOTH") != null && enabled == Boolean.TRUE.equals(switchStates.get("BLUETOOTH"))) {
                return;
            }
        }
        this.updateStatus();
    }

    @Override // com.motorola.mobiledesktop.NetworkObserver
    public final void refresh() {
        // No work runs on the calling thread; a TaskRunnable with code 21 is queued on the main
        // looper instead.
        this.mainHandler.post(new TaskRunnable(this, 21));
    }

    public final void destroy2() {
        MotoDesktopLog.debug("PermissionAndSwitchStatusHelper", "destroy() start: " + this);
        final Context appContext = this.appContext;
        if (appContext != null) {
            // Each flag guards one receiver, so calling destroy2 twice unregisters nothing the
            // second time.
            if (this.bluetoothReceiverRegistered) {
                appContext.unregisterReceiver(this.bluetoothReceiver);
                this.bluetoothReceiverRegistered = false;
            }
            if (this.wifiReceiverRegistered) {
                appContext.unregisterReceiver(this.wifiReceiver);
                this.wifiReceiverRegistered = false;
            }
            if (this.locationReceiverRegistered) {
                appContext.unregisterReceiver(this.locationReceiver);
                this.locationReceiverRegistered = false;
            }
        }
        final RdpNetworkManager stateManager = this.stateManager;
        // Removal locks the observers list itself, so it cannot interleave with other code that
        // synchronizes on that list.
        synchronized (stateManager.observers) {
            stateManager.observers.remove(this);
        }
        // Dropping the callback makes later posted reruns compute states without reporting them.
        this.eventBus.removeConnectStateListener(this.connectionListener);
        this.callback = null;
        MotoDesktopLog.debug("PermissionAndSwitchStatusHelper", "destroy() end: " + this);
    }

    public final void updateStatus() {
        final int mode = this.mode;
        final Context appContext = this.appContext;
        final RadioStateTracker callback = this.callback;
        // active latches the report of a missing group: it is reset here, so in each pass only the
        // first denied group, across both loops, reaches updatePermissions.
        if (callback != null) {
            callback.active = false;
        }
        final boolean p2pActive = mode == 1 && this.p2pReady;
        final boolean connected = this.hasActiveConnection();
        final boolean wifiEnabled = ((WifiManager) appContext.getSystemService("wifi")).isWifiEnabled();
        final boolean hotspotEnabled = GattCallbackSlot.getInstance().getWifiApState() == 13;
        final boolean locationEnabled = ((LocationManager) appContext.getSystemService("location")).isLocationEnabled();
        boolean enabled;
        try {
            enabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
        } catch (final Exception ex) {
            ex.printStackTrace();
            enabled = false;
        }
        final HashMap switchStates = this.switchStates;
        // The cache is written before any check, so an early return still leaves it current for
        // refreshIfChanged.
        switchStates.put(1, p2pActive);
        switchStates.put(0, connected);
        switchStates.put("WIFI", wifiEnabled);
        switchStates.put("HOTSPOT", hotspotEnabled);
        switchStates.put("LOCATION", locationEnabled);
        switchStates.put("BLUETOOTH", enabled);
        boolean permissionsGranted = true;
        for (final String[] group : this.permissionGroups) {
            // A group counts as granted during a connection when its first entry contains
            // BLUETOOTH, LOCATION or AUDIO; for example, {BLUETOOTH_CONNECT,...} qualifies while
            // {CAMERA} never does.
            boolean granted = PermissionHelper.hasPermissions(appContext, group);
            // An active connection makes these permissions count as granted
            if ((group[0].contains("BLUETOOTH") || group[0].contains("LOCATION") || group[0].contains("AUDIO")) && connected) {
                granted = true;
            }
            if (!granted) {
                permissionsGranted = false;
            }
            final RadioStateTracker tracker = this.callback;
            if (tracker != null) {
                // The true argument marks a runtime group; the storage loop passes false.
                if (!tracker.active && !granted) {
                    tracker.active = true;
                    tracker.updatePermissions(group, true);
                }
                // Outside mode 0, the first denied group ends the pass with a failure report, but
                // only while a callback exists.
                if (mode != 0 && !granted) {
                    this.notifyCallback(false, true);
                    return;
                }
            }
        }
        for (final String[] group : this.storageGroups) {
            boolean granted;
            // All-files access cannot be requested as a runtime permission, so it is read from
            // Environment.isExternalStorageManager instead.
            if (group[0].contains("android.permission.MANAGE_EXTERNAL_STORAGE")) {
                granted = Environment.isExternalStorageManager();
            } else {
                granted = PermissionHelper.hasPermissions(appContext, group);
            }
            // Only the location bypass applies to storage groups.
            if (group[0].contains("LOCATION") && connected) {
                granted = true;
            }
            if (!granted) {
                permissionsGranted = false;
            }
            final RadioStateTracker tracker = this.callback;
            if (tracker != null) {
                if (!tracker.active && !granted) {
                    tracker.active = true;
                    tracker.updatePermissions(group, false);
                }
                if (mode != 0 && !granted) {
                    this.notifyCallback(false, true);
                    return;
                }
            }
        }
        // An empty watchedSwitches leaves switchesOn true, and a key outside the four below is
        // ignored.
        boolean switchesOn = true;
        for (final String key : (Set<String>) this.watchedSwitches.keySet()) {
            switch (key) {
                case "LOCATION": {
                    // A connection makes location count as on and shows it as on, without checking
                    // the real state.
                    if (!connected && !locationEnabled) {
                        switchesOn = false;
                    }
                    final RadioStateTracker tracker = this.callback;
                    if (tracker != null) {
                        if (connected) {
                            tracker.onSwitchChanged("LOCATION", true);
                            break;
                        }
                        tracker.onSwitchChanged("LOCATION", locationEnabled);
                        if (mode != 0 && !locationEnabled) {
                            this.notifyCallback(true, false);
                            return;
                        }
                    }
                    break;
                }
                case "WIFI": {
                    // Wi-Fi counts as on when it is enabled, when p2p is active or when a
                    // connection exists.
                    if (!p2pActive && !connected && !wifiEnabled) {
                        switchesOn = false;
                    }
                    final RadioStateTracker tracker = this.callback;
                    if (tracker != null) {
                        if (!p2pActive && !connected) {
                            tracker.onSwitchChanged("WIFI", wifiEnabled);
                            if (mode != 0 && !wifiEnabled) {
                                this.notifyCallback(true, false);
                                return;
                            }
                            break;
                        }
                        tracker.onSwitchChanged("WIFI", true);
                    }
                    break;
                }
                case "BLUETOOTH": {
                    // Only a connection lets a disabled Bluetooth radio pass.
                    if (!connected && !enabled) {
                        switchesOn = false;
                    }
                    final RadioStateTracker tracker = this.callback;
                    if (tracker != null) {
                        if (!connected) {
                            tracker.onSwitchChanged("BLUETOOTH", enabled);
                            if (mode != 0 && !enabled) {
                                this.notifyCallback(true, false);
                                return;
                            }
                            break;
                        }
                        tracker.onSwitchChanged("BLUETOOTH", true);
                    }
                    break;
                }
                case "HOTSPOT": {
                    // The check is inverted here: the hotspot must be off. With p2p active it
                    // always passes and shows as off. For example, in mode 2 with the hotspot on,
                    // it fails and reports (true, false).
                    if (!p2pActive && hotspotEnabled) {
                        switchesOn = false;
                    }
                    final RadioStateTracker tracker = this.callback;
                    if (tracker != null) {
                        if (p2pActive) {
                            tracker.onSwitchChanged("HOTSPOT", false);
                        } else {
                            tracker.onSwitchChanged("HOTSPOT", hotspotEnabled);
                            if (mode != 0 && hotspotEnabled) {
                                this.notifyCallback(true, false);
                                return;
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // In mode 0 every failure reaches this line, so setActive receives false if any check
        // failed.
        this.notifyCallback(permissionsGranted, switchesOn);
    }

    public final boolean hasActiveConnection() {
        final int mode = this.mode;
        // Modes outside 0 and 2 to 7, including -1 and 1, never count as connected.
        if (mode != 0 && mode != 2 && mode != 3 && mode != 4 && mode != 5 && mode != 7 && mode != 6) {
            return false;
        }
        final MotoDiscoveryManager deviceRegistry = this.deviceRegistry;
        // Mode 5 counts devices only after removeDuplicateDevices, with the file-union setting
        // passed along; other modes count the raw device list.
        if (mode == 5) {
            final boolean featureEnabled = DeviceFeatures.isFileUnionTransferEnabled(MobileDesktopApplication.instance);
            if (((ArrayList) FileSendManager.removeDuplicateDevices((ArrayList) deviceRegistry.getDeviceList(), featureEnabled)).size() != 0) {
                return true;
            }
        } else if (deviceRegistry.getDeviceList().size() != 0) {
            return true;
        }
        // With no devices found, the service helpers' statuses decide the result.
        final MobileDesktopApplication appContext = this.appContext;
        final RdpServiceHelper instance = RdpServiceHelper.getInstance(appContext);
        final WebcamServiceHelper instance2 = WebcamServiceHelper.getInstance(appContext);
        final HotspotServiceHelper instance3 = HotspotServiceHelper.getInstance(appContext);
        final int connectStatus = instance.getConnectStatus();
        final int firstSessionCount = instance2.getFirstSessionCount();
        final int connectStatus2 = instance3.getConnectStatus();
        // Any one match is enough: for example, no devices and a hotspot status of 3 gives true.
        return 2 == connectStatus || 2 == firstSessionCount || 2 == connectStatus2 || 3 == connectStatus2;
    }
}
