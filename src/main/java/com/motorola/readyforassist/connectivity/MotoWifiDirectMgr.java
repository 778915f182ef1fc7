/*
 * Keeps this phone's Wi-Fi Direct device name and its own P2P group credentials in one
 * process-wide singleton, and decides whether that group may be created, reused or removed.
 * getInstance builds the object, which registers itself for device-change or location-mode
 * broadcasts and opens a P2P channel on the main looper. checkIfNeedCreateGroup and getPassphrase
 * hand out either the group name and passphrase of a busy peer link, copied from
 * RdpNetworkManager, or lazily generated local ones, and createGroup starts a group with them.
 * Device-name lookups are throttled and gated by runtime permission and location state, and name
 * changes are saved and pushed to registered QRcodeFragment listeners.
 */
package com.motorola.readyforassist.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.NearbyDisplaysRepository;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.MessageDispatchHandler;
import com.motorola.mobiledesktop.RdpNetworkManager;
import com.motorola.mobiledesktop.FileSendManager;
import com.motorola.mobiledesktop.WifiGroupInfoListener;
import com.motorola.mobiledesktop.WifiP2pDiscoveryListener;
import com.motorola.mobiledesktop.DeviceInfoDispatcher;
import com.motorola.mobiledesktop.CallbackAdapters;
import com.motorola.mobiledesktop.ViewContainer;
import com.motorola.readyfor.pairing.ui.QRcodeFragment;
import com.motorola.readyforassist.application.GlobalApp;

import java.util.HashSet;
import java.util.concurrent.CountDownLatch;

/**
 * Handle MotoWifiDirect API
 */
public class MotoWifiDirectMgr extends BroadcastReceiver {
    /**
     * Checked by createGroup, which gives up once this exceeds 3, and reset to 0 by
     * checkIfNeedCreateGroup before each group-info request.
     */
    public static int retryCount;
    public static int defaultRetryCount;
    public static MotoWifiDirectMgr instance;
    /**
     * Notified with the current device name from resetGroupName and setWfdName.
     */
    public final HashSet<QRcodeFragment> listeners = new HashSet<>();
    public final WifiP2pManager p2pManager;
    public final Context appContext;
    public WifiP2pManager.Channel channel;
    public LocationManager locationManager;
    /**
     * The connected* fields describe a peer link owned by RdpNetworkManager; while set they take
     * precedence over this object's own groupName and passphrase.
     */
    public String connectedDeviceAddress;
    public String connectedGroupName;
    public String connectedPassphrase;
    public boolean flagP;
    /**
     * When present, resetGroupName counts this down so a caller waiting for the group name is
     * released.
     */
    public CountDownLatch groupLatch;
    /**
     * Name of the local group; an empty or null value means no group name has been chosen.
     */
    public String groupName;
    public final MessageDispatchHandler handler;
    public String localWfdIp;
    public String passphrase;
    public boolean needNewGroupName;
    /**
     * This device's P2P name, loaded from the "wfd_name" preference and kept in sync by
     * setWfdName; starts as "" so equals calls on it need no null check.
     */
    public String wfdName;
    public boolean needFirstGroupName;
    /**
     * -1 means no removal has been scheduled, which keeps isGroupRemovePending false.
     */
    public long lastGroupRemoveTime = -1L;
    public long groupRemoveDelay = 0L;
    public long lastGroupInfoRequestTime = 0L;
    public final long minGroupInfoInterval = 3000L;
    public long lastDeviceInfoTime = 0L;
    public final long deviceInfoInterval = 60000L;

    /**
     * Drops the local group name so the next checkIfNeedCreateGroup with needNewGroupName set
     * generates a fresh one, wakes any waiter on groupLatch, and re-notifies listeners.
     */
    public static void resetGroupName(MotoWifiDirectMgr motoWifiDirectMgr) {
        AssistLog.debug("MotoWifiDirectMgr", "Set null group!");
        motoWifiDirectMgr.groupName = "";
        CountDownLatch countDownLatch = motoWifiDirectMgr.groupLatch;
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
        for (QRcodeFragment fragment : motoWifiDirectMgr.listeners) {
            fragment.onWfdChange(motoWifiDirectMgr.wfdName);
        }
    }

    public MotoWifiDirectMgr(final Context context) {
        this.wfdName = "";
        this.needFirstGroupName = true;
        this.needNewGroupName = false;
        this.flagP = false;
        this.handler = new MessageDispatchHandler(this, Looper.getMainLooper(), 13);
        this.appContext = context;
        p2pManager = (WifiP2pManager) this.appContext.getSystemService(Context.WIFI_P2P_SERVICE);
        // Without the P2P service the constructor stops here, so no receiver is registered,
        // channel stays null and refreshDeviceInfo is never called.
        if (this.p2pManager == null) {
            AssistLog.error("MotoWifiDirectMgr", " rfa P2P_SERVICE is not available.");
            return;
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.wfdName = PreferenceManager.getDefaultSharedPreferences(context).getString("wfd_name", "");
        IntentFilter filter = new IntentFilter();
        // Below API 33 the device name can only be read with location on, so location mode changes
        // are watched; from API 33 the system broadcasts this device's P2P details directly.
        if (Build.VERSION.SDK_INT < 33) {
            filter.addAction(LocationManager.MODE_CHANGED_ACTION);
        } else {
            filter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
        }
        ReceiverCompat.registerReceiver(context, this, filter, Context.RECEIVER_EXPORTED);
        // The channel must exist before refreshDeviceInfo, which passes it to requestDeviceInfo.
        channel = this.p2pManager.initialize(context, Looper.getMainLooper(), null);
        refreshDeviceInfo();
    }

    public static final MotoWifiDirectMgr getInstance(Context context) {
        if (instance == null) {
            synchronized (MotoWifiDirectMgr.class) {
                if (instance == null) {
                    instance = new MotoWifiDirectMgr(context);
                }
            }
        }
        return instance;
    }

    public final boolean isWfdAllowed() {
        String tag = Utils.TAG;
        Context applicationContext = MobileDesktopApplication.instance;
        // The user setting defaults to true, so Wi-Fi Direct is allowed until it is explicitly
        // turned off.
        boolean wfdSettingsEnabled = applicationContext.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                .getBoolean("preference_key_wifi_direct_enabled", true);
        AssistLog.debug("MotoWifiDirectMgr", "isWfdSettingsEnabled: " + wfdSettingsEnabled);
        if (!wfdSettingsEnabled) {
            return false;
        }
        boolean allowed = true;
        if (this.p2pManager == null) {
            AssistLog.error("MotoWifiDirectMgr", " rfa P2P_SERVICE is not available.");
            return false;
        }
        Context context = this.appContext;
        // A busy peer link with no usable config is treated as still connecting, so the stale
        // connected* fields are cleared and false is returned.
        if (!RdpNetworkManager.getInstance(context).wifiDirectIdle && RdpNetworkManager.getInstance(context).createP2pConfig() == null) {
            AssistLog.debug("MotoWifiDirectMgr", "allowWfd false, R4 is connecting wfd");
            allowed = false;
        }
        if (!allowed) {
            clearConnectedGroupInfo();
        } else if (!canRemoveGroup("-RFA")) {
            // The argument always contains "-RFA", so this only fails when the file-send group is
            // initialized but still in use, or a wireless display is connected.
            AssistLog.debug("MotoWifiDirectMgr", "allowWfd false, wfd is used by our other functions.");
            return false;
        }
        return allowed;
    }

    public final boolean canRemoveGroup(String str) {
        // An initialized file-send group decides on its own; display state and the group name are
        // checked only when it is absent.
        if (FileSendManager.getInstance(this.appContext).groupInitialized) {
            if (FileSendManager.getInstance(this.appContext).isGoCanBeClose()) {
                AssistLog.debug("MotoWifiDirectMgr", "canRemoveGroup true, union GO idle");
                return true;
            }
            AssistLog.debug("MotoWifiDirectMgr", "canRemoveGroup false, union GO in-used");
            return false;
        }
        if (NearbyDisplaysRepository.getInstance().isAnyDisplayConnected()) {
            AssistLog.debug("MotoWifiDirectMgr", "canRemoveGroup false, wifi display in-used");
            return false;
        } else if (str.contains("-RFA")) {
            AssistLog.debug("MotoWifiDirectMgr", "canRemoveGroup true, rfa GO idle");
            return true;
        } else {
            AssistLog.debug("MotoWifiDirectMgr", "canRemoveGroup false, unknown group");
            return false;
        }
    }

    public final void clearConnectedGroupInfo() {
        AssistLog.debug("MotoWifiDirectMgr", "clearConnectedGroupInfo");
        this.connectedGroupName = null;
        this.connectedPassphrase = null;
        this.localWfdIp = null;
        this.connectedDeviceAddress = null;
    }

    public final void createGroup() {
        // Allows attempts while the counter is 0 to 3; the counter itself is maintained by code
        // that reacts to createGroup results.
        if (retryCount > 3) {
            AssistLog.debug("MotoWifiDirectMgr", "createGroup, reach the max retry count, return!");
        } else if (TextUtils.isEmpty(this.groupName)) {
            AssistLog.debug("MotoWifiDirectMgr", "createGroup, empty group name, return!");
        } else {
            // WifiP2pConfig.Builder requires a name starting with "DIRECT-xy" and a passphrase of
            // 8 to 63 characters, which generateGroupName and getPassphrase both satisfy.
            WifiP2pConfig.Builder builder = new WifiP2pConfig.Builder();
            builder.setNetworkName(this.groupName).setPassphrase(getPassphrase());
            WifiP2pConfig build = builder.build();
            AssistLog.debug("MotoWifiDirectMgr", "createGroup, mGroupName = " + this.groupName);
            this.p2pManager.createGroup(this.channel, build, new CallbackAdapters(this, 1));
        }
    }

    public final void generateGroupName() {
        synchronized (this) {
            if (TextUtils.isEmpty(this.groupName)) {
                // Produces a 19-character name: 7 for "DIRECT-", 8 random, 4 for "-RFA"; the
                // suffix is what canRemoveGroup recognizes as this app's own group.
                this.groupName = "DIRECT" + "-" + CommonUtils.randomAlphanumeric(8) + "-RFA";
            }
        }
    }

    /**
     * Returns the peer's device address, not a name, and only when both that address and the local
     * IP of the busy peer link are non-empty; both fields are refreshed as a side effect.
     */
    public final String getConnectedPcWfdName() {
        if (this.p2pManager == null) {
            AssistLog.error("MotoWifiDirectMgr", " rfa P2P_SERVICE is not available.");
            return null;
        }
        Context context = this.appContext;
        if (!RdpNetworkManager.getInstance(context).wifiDirectIdle) {
            WifiP2pConfig config = RdpNetworkManager.getInstance(context).createP2pConfig();
            if (config != null) {
                this.connectedDeviceAddress = config.deviceAddress;
                localWfdIp = RdpNetworkManager.getInstance(context).wifiDirectController.localWfdIp;
            } else {
                this.connectedDeviceAddress = null;
                localWfdIp = null;
            }
        } else {
            this.connectedDeviceAddress = null;
            localWfdIp = null;
        }
        if (TextUtils.isEmpty(this.connectedDeviceAddress) || TextUtils.isEmpty(localWfdIp)) {
            return null;
        }
        MiscUtils.logAppended(new StringBuilder("getConnectedPcWfdName, return connected PC GO = ").append(this.connectedDeviceAddress)
                .append(", localWfdIp = "), localWfdIp, "MotoWifiDirectMgr");
        return this.connectedDeviceAddress;
    }

    public final void refreshDeviceInfo() {
        AssistLog.debug("MotoWifiDirectMgr", "getDeviceInfo");
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // With a known name, requests are spaced at least 60 s apart; with an empty name every
        // call goes through.
        if (!TextUtils.isEmpty(this.wfdName) && elapsedRealtime - this.lastDeviceInfoTime < this.deviceInfoInterval) {
            return;
        }
        // Stamped before the permission check, so a failed attempt also starts the 60 s window.
        lastDeviceInfoTime = elapsedRealtime;
        if (!checkWfdPermission()) {
            AssistLog.debug("MotoWifiDirectMgr", "getDeviceInfo, no permission");
            // Lazily creates the shared holder with double-checked locking before adding this
            // manager to its set; the set ignores repeated adds.
            if (ViewContainer.sInstance == null) {
                synchronized (ViewContainer.class) {
                    if (ViewContainer.sInstance == null) {
                        ViewContainer container = new ViewContainer(0, false);
                        container.target = new HashSet<>();
                        ViewContainer.sInstance = container;
                    }
                }
            }
            // Remember this manager so it can retry once the permission is granted
            ((HashSet) ViewContainer.sInstance.target).add(this);
        } else if (Build.VERSION.SDK_INT >= 33 || this.locationManager.isLocationEnabled()) {
            // From API 33 only NEARBY_WIFI_DEVICES is needed; below it requestDeviceInfo is only
            // issued with location enabled, otherwise onReceive retries when location comes on.
            this.p2pManager.requestDeviceInfo(this.channel, new DeviceInfoDispatcher(this, 0));
        } else {
            AssistLog.debug("MotoWifiDirectMgr", "location is off");
        }
    }

    public final String checkIfNeedCreateGroup() {
        WifiP2pManager p2pManager = this.p2pManager;
        if (p2pManager == null) {
            AssistLog.error("MotoWifiDirectMgr", " rfa P2P_SERVICE is not available.");
            return null;
        }
        // The first call always gets a local name, even when a peer link is active.
        if (this.needFirstGroupName) {
            generateGroupName();
            this.needFirstGroupName = false;
        }
        MiscUtils.logAppended(new StringBuilder("checkIfNeedCreateGroup [start], group: "), this.groupName, "MotoWifiDirectMgr");
        Context context = this.appContext;
        // While the peer link is busy its group name, passphrase, address and IP are adopted, and
        // no group-info request is made.
        if (!RdpNetworkManager.getInstance(context).wifiDirectIdle) {
            AssistLog.debug("MotoWifiDirectMgr", "wifi direct is not idle");
            WifiP2pConfig config = RdpNetworkManager.getInstance(context).createP2pConfig();
            if (config != null) {
                this.connectedDeviceAddress = config.deviceAddress;
                this.connectedGroupName = config.getNetworkName();
                this.connectedPassphrase = config.getPassphrase();
                localWfdIp = RdpNetworkManager.getInstance(context).wifiDirectController.localWfdIp;
            } else {
                clearConnectedGroupInfo();
            }
        } else {
            clearConnectedGroupInfo();
            if (!checkWfdPermission()) {
                AssistLog.debug("MotoWifiDirectMgr", "checkIfNeedCreateGroup, no permission");
            } else {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Rate limit: a call at 10000 ms after one at 8000 ms has a gap of 2000 ms, under
                // 3000, so it returns the cached name without asking the framework.
                if (elapsedRealtime - this.lastGroupInfoRequestTime < this.minGroupInfoInterval) {
                    AssistLog.debug("MotoWifiDirectMgr", "checkIfNeedCreateGroup, do not call this frequently, return.");
                } else {
                    this.lastGroupInfoRequestTime = elapsedRealtime;
                    if (TextUtils.isEmpty(this.groupName)) {
                        // connectedGroupName was just cleared, so this early return always yields
                        // the empty groupName.
                        if (!this.needNewGroupName) {
                            AssistLog.debug("MotoWifiDirectMgr", "checkIfNeedCreateGroup, no group name.");
                            String str = this.connectedGroupName;
                            if (str == null) {
                                return this.groupName;
                            }
                            return str;
                        }
                        generateGroupName();
                        this.needNewGroupName = false;
                        MiscUtils.logAppended(new StringBuilder("checkIfNeedCreateGroup,  generateGroupName: "), this.groupName, "MotoWifiDirectMgr");
                    }
                    // A fresh group-info request restarts createGroup's retry budget.
                    retryCount = 0;
                    p2pManager.requestGroupInfo(this.channel, new WifiGroupInfoListener(this, 1));
                }
            }
        }
        // A peer group's name wins over the local one; the local name may still be empty here.
        String str = this.connectedGroupName;
        if (str == null) {
            return this.groupName;
        }
        return str;
    }

    public final String getPassphrase() {
        if (this.p2pManager == null) {
            AssistLog.error("MotoWifiDirectMgr", " rfa P2P_SERVICE is not available.");
            return null;
        }
        synchronized (this) {
            // Generated once and reused, so the local group keeps the same 10-character passphrase
            // across calls.
            if (TextUtils.isEmpty(this.passphrase)) {
                this.passphrase = CommonUtils.randomAlphanumeric(10);
            }
        }
        // Returns the peer's passphrase while connected* fields are set, matching the name
        // checkIfNeedCreateGroup returns.
        String str = this.connectedPassphrase;
        return str == null ? this.passphrase : str;
    }

    public final String getWfdName() {
        MiscUtils.logAppended(new StringBuilder("mWfdName="), this.wfdName, "MotoWifiDirectMgr");
        WifiP2pManager wifiP2pManager = this.p2pManager;
        if (wifiP2pManager == null) {
            AssistLog.error("MotoWifiDirectMgr", " P2P_SERVICE is not available.");
            return null;
        }
        if (FeatureFlags.discoveryStateSupported) {
            wifiP2pManager.requestDiscoveryState(this.channel, new WifiP2pDiscoveryListener(this));
        }
        // The request is asynchronous, so this call returns the name cached before any answer
        // arrives.
        refreshDeviceInfo();
        // Outcomes: a known name is returned as is; an empty name with no group gives ""; an empty
        // name while a group name exists gives "invalid-wfd-name".
        if (!TextUtils.isEmpty(this.wfdName) || TextUtils.isEmpty(this.groupName)) {
            return this.wfdName;
        }
        return "invalid-wfd-name";
    }

    public final boolean checkWfdPermission() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT < 33) {
            if (ReceiverCompat.checkSelfPermission(this.appContext, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                AssistLog.debug("MotoWifiDirectMgr", "no location permission");
                return false;
            }
        } else if (ReceiverCompat.checkSelfPermission(this.appContext, "android.permission.NEARBY_WIFI_DEVICES") != 0) {
            AssistLog.debug("MotoWifiDirectMgr", "no nearby permission");
            // Prompts from the foreground activity when one exists, but still returns false now;
            // the granted result is handled elsewhere.
            if (GlobalApp.getCurrentActivity() != null) {
                GlobalApp.getCurrentActivity().requestPermissions(new String[]{"android.permission.NEARBY_WIFI_DEVICES"}, 1);
            }
            return false;
        }
        return true;
    }

    public final boolean isGroupRemovePending() {
        if (this.p2pManager == null) {
            AssistLog.error("MotoWifiDirectMgr", " _P2P_SERVICE is not available.");
            return false;
        }
        // Example: scheduled at 100000 ms with a 60000 ms delay, this is true at 130000 ms and
        // false from 160000 ms on.
        return this.lastGroupRemoveTime > 0 && SystemClock.elapsedRealtime() - this.lastGroupRemoveTime < this.groupRemoveDelay;
    }

    public final synchronized void setWfdName(final String str) {
        // Skips listeners and the disk write when the name has not changed.
        if (!this.wfdName.equals(str)) {
            AssistLog.debug("MotoWifiDirectMgr", "async, saveWfdName=" + str);
            this.wfdName = str;
            for (QRcodeFragment fragment : this.listeners) {
                fragment.onWfdChange(str);
            }
            // apply writes asynchronously, so the saved value may lag the field briefly.
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.appContext).edit();
            edit.putString("wfd_name", str);
            edit.apply();
        }
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();
        AssistLog.debug("MotoWifiDirectMgr", "action=" + action);
        // Empty device names are ignored so a known name is never blanked.
        if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
            final WifiP2pDevice wifiP2pDevice = (WifiP2pDevice) intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
            AssistLog.debug("MotoWifiDirectMgr", "p2p device change");
            if (wifiP2pDevice != null && !TextUtils.isEmpty(wifiP2pDevice.deviceName)) {
                setWfdName(wifiP2pDevice.deviceName);
            }
        } else if (LocationManager.MODE_CHANGED_ACTION.equals(action)) {
            // Only retries once location is on and the name is still unknown; enabling location
            // with a known name does nothing.
            if (locationManager.isLocationEnabled() && TextUtils.isEmpty(this.wfdName)) {
                AssistLog.debug("MotoWifiDirectMgr", "location is on");
                refreshDeviceInfo();
            }
        }
    }

    public final void scheduleRemoveLocalWfdGo(int remove) {
        if (this.p2pManager == null) {
            AssistLog.error("MotoWifiDirectMgr", " rfa P2P_SERVICE is not available.");
            return;
        }
        // The same time and delay feed isGroupRemovePending, so it reports true for exactly the
        // window before the message fires.
        lastGroupRemoveTime = SystemClock.elapsedRealtime();
        groupRemoveDelay = 60000L;
        // A value of 1 extends the window from 60 s to 90 s; any other value keeps 60 s.
        if (1 == remove) {
            groupRemoveDelay = 90000L;
        }
        MotoConnectivityManager connectivityManager = MotoConnectivityManager.getInstance(appContext);
        long delay = groupRemoveDelay;
        AssistLog.debug("MotoConnectivityManager", "delayRemoveLocalWfdGoAfterSendWfdPolicy: " + delay);
        Handler removeHandler = connectivityManager.handler;
        // Dropping any pending message first means repeated calls restart the timer instead of
        // queueing several.
        removeHandler.removeMessages(2);
        removeHandler.sendEmptyMessageDelayed(2, delay);
    }
}
