/*
 * Keeps this phone's own status (names, radios, battery, screen, account, USB readiness and a
 * capability table) in one DeviceStatusData and exchanges it with connected remote clients. It
 * also records what each client reports back: capability tables, battery, AI capability lists,
 * wallpaper, DND state and device names. handleWsAvailable stores each new client and, when the
 * first one arrives, registers broadcast receivers, settings observers, listeners and EventBus
 * under a lock on this object. handleFailure drops that client's state and undoes those
 * registrations once no client is left. Outgoing status updates are posted as tasks to a private
 * HandlerThread, so they run one at a time in posting order. The last capability table seen from
 * each device is also persisted as JSON in shared preferences and reloaded by the constructor, so
 * it outlives disconnects.
 */
package com.motorola.mobiledesktop.service;

import android.app.AppOpsManager;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvonor.smartconnect.plugin.PluginAIController;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.PrefChangeListener;
import com.motorola.mobiledesktop.EcosystemDeviceHelper;
import com.motorola.mobiledesktop.ScreenShareConfig;
import org.greenrobot.eventbus.EventBus;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.ClientRegistryTask;
import com.motorola.mobiledesktop.ExternalStorageOpListener;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.DeviceNameObserver;
import com.motorola.mobiledesktop.EmptyHolder;
import com.motorola.mobiledesktop.UtilityHub;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.NetworkObserver;
import com.motorola.mobiledesktop.ClientRegistry;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.Constants2;
import com.motorola.mobiledesktop.ActivityCallback;
import com.motorola.mobiledesktop.SharedPrefsHelper;
import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.SettingsChangeObserver;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.ActionConsumer;
import com.motorola.mobiledesktop.RemoteWallpaperChangeEvent;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.RdpNetworkManager;
import com.motorola.mobiledesktop.FileSendManager;
import com.motorola.mobiledesktop.DebugLog;
import org.greenrobot.eventbus.Subscribe;
import com.motorola.mobiledesktop.IntHolder2;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.InstantSharingListenerAdapter;
import com.motorola.mobiledesktop.service.beans.DeviceStatusData;
import com.motorola.mobiledesktop.service.beans.DeviceStatusWallpaperData;
import com.motorola.mobiledesktop.service.beans.DndStatusData;
import com.motorola.mobiledesktop.service.beans.ShareHubUntrustedDeviceData;
import com.motorola.mobiledesktop.service.beans.PowerSavingData;
import com.motorola.mobiledesktop.service.beans.RemoteDeviceStatusData;
import com.motorola.mobiledesktop.EventDispatchReceiver;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.SwitchRunnable2;
import com.motorola.mobiledesktop.MotorolaSettingsCompat;
import com.motorola.mobiledesktop.CaseFilterPredicate;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.GattCallbackSlot;
import com.motorola.mobiledesktop.ClientStatusTask;
import com.motorola.mobiledesktop.InstantSharingManager;
import com.motorola.mobiledesktop.ClientEventCallback;
import com.motorola.mobiledesktop.DeviceStatusSyncTask;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.lenovoid.LoginCallbackEvent;
import com.motorola.readyfor.lenovoid.LogoutCallbackEvent;
import com.motorola.readyfor.permissionAndSwitch.SyncDeviceWallpaperActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import com.motorola.mobiledesktop.ReadyForCapabilityManager;

public final class DeviceStatusServiceHelper extends BaseServiceHelper implements NetworkObserver, WallpaperManager.OnColorsChangedListener {
    /**
     * Fixed set of capability ids built once when the class loads; Collectors.toSet makes no
     * promise about the returned set's type or mutability, so code should not rely on adding to
     * it.
     */
    public static final Set<Integer> CAPABILITY_IDS = Stream.of(
            Integer.valueOf(1),
            Integer.valueOf(3),
            Integer.valueOf(13),
            Integer.valueOf(20),
            Integer.valueOf(26),
            Integer.valueOf(22)
    ).collect(Collectors.toSet());
    /**
     * Singleton created lazily by getInstance; it is built from the first caller's Context, and
     * later callers get the same object whatever Context they pass.
     */
    public static DeviceStatusServiceHelper instance;
    public final RdpNetworkManager sdkManager;
    public final ClientRegistry workerManager;
    public final MotoDesktopCoreManager settingsHelper;
    public final WifiManager wifiManager;
    public final PowerManager powerManager2;
    public final ClientEventCallback gmListener;
    public final ActivityCallback capListener;
    public final InstantSharingListenerAdapter ytListener;
    public final SettingsChangeObserver readyForObserver;
    public final ConnectStateManager capabilityMonitor;
    public final InstantSharingManager observerHub;
    public final Handler handler;
    /**
     * Capability table last reported by each connected client, keyed by real device id; each value
     * maps a capability id to an integer that isRemoteCapabilitySet tests bitwise. Entries are
     * removed in handleFailure.
     */
    public final ConcurrentHashMap remoteCaps = new ConcurrentHashMap<>();
    // cap use to persist
    public final ConcurrentHashMap latestCaps = new ConcurrentHashMap<>();
    /**
     * AI capability list of each client keyed by real device id, filled by cmd 20 messages through
     * addRemoteAICapability2 and cleared per device in handleFailure; collectAllAiCapabilities
     * flattens it.
     */
    public final ConcurrentHashMap remoteAiCapabilities;
    /**
     * Listeners told about AI capability changes; it is a plain HashSet, so each notification loop
     * iterates over an ArrayList copy instead of the set itself.
     */
    public final HashSet aiCapabilityListeners;
    /**
     * Battery level last reported by each client, keyed by real device id; getBatteryLevel reads
     * it and returns -1 for unknown devices.
     */
    public final HashMap remoteBatteries = new HashMap<>();

    /**
     * This phone's own status snapshot. The update methods write into it and report whether a
     * field changed, and that result decides whether a forced status update is scheduled.
     */
    public final DeviceStatusData deviceStatus = new DeviceStatusData();
    /**
     * Client entries keyed by real device id, each stamped with service id 25. Its size drives the
     * one-time registration when the first client arrives and the teardown when the last one
     * fails.
     */
    public final ConcurrentHashMap remoteClients = new ConcurrentHashMap<>();
    /** Screen on/off of each connected client, by real device id, as its status messages report it. */
    public final ConcurrentHashMap clientScreenStates = new ConcurrentHashMap<>();
    public final ConcurrentHashMap pendingClients = new ConcurrentHashMap<>();
    /**
     * Non-null exactly while the receivers, observers and listeners of handleWsAvailable are
     * registered. It is read and written only inside blocks synchronized on this object, and
     * serves as the flag that stops double registration or double unregistration.
     */
    public EventDispatchReceiver stateReceiver;
    /**
     * Reassigned by updateDataState on each call, so it is not final.
     */
    public TelephonyManager telephonyManager;
    public final ExternalStorageOpListener appOpsListener;
    public final WallpaperManager wallpaperManager;
    public final LenovoIdManager lenovoIdManager;
    /**
     * Read once from ScreenShareConfig in the constructor and afterwards only logged.
     */
    public boolean mPcSSEnabled = false;
    /**
     * Store for the persisted latest-capability JSON. It is separate from the MotoDesktopSp
     * preferences in prefs, whose changes prefListener watches while clients are connected.
     */
    public final SharedPrefsHelper cacheStore;
    public final SharedPreferences prefs;
    public final PrefChangeListener prefListener;

    public DeviceStatusServiceHelper(Context context) {
        // 25 is the service id this helper registers under; the same literal is also stamped on
        // outgoing client objects below.
        super(context, 25);
        this.mPcSSEnabled = false;
        this.gmListener = new ClientEventCallback(this, 1);
        this.capListener = new ActivityCallback(this, 1);
        this.ytListener = new InstantSharingListenerAdapter(this, 1);
        // the handler thread is started further below, so the observer gets no handler
        this.readyForObserver = new SettingsChangeObserver(this, null, 5);
        this.remoteAiCapabilities = new ConcurrentHashMap();
        this.aiCapabilityListeners = new HashSet();
        this.appOpsListener = new ExternalStorageOpListener(this);
        this.prefListener = new PrefChangeListener(this, 0);
        SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(MobileDesktopApplication.instance, "sp_latest_device_cap");
        this.cacheStore = sharedPrefsHelper;
        this.prefs = MobileDesktopApplication.instance.getSharedPreferences("MotoDesktopSp", Context.MODE_PRIVATE);
        // load the persisted latest remote device caps
        try {
            // An empty string is the default, so a missing or cleared cache skips parsing.
            String tempJson = sharedPrefsHelper.prefs.getString("sp_latest_device_cap", "");
            if (!TextUtils.isEmpty(tempJson)) {
                // The TypeToken keeps the generic key types. JSON object keys are always strings,
                // and this tells Gson to turn the inner keys back into Integer capability ids,
                // matching the Integer lookups in isRemoteCapabilitySet and
                // isLatestCapabilityEnabled.
                Map latest = (Map) new Gson().fromJson(tempJson, new TypeToken<HashMap<String, HashMap<Integer, Integer>>>() {}.getType());
                if (latest != null && !latest.isEmpty()) {
                    latestCaps.putAll(latest);
                }
            }
        } catch (Exception e) {
            // A corrupt cache is discarded both in memory and on disk, so the next start does not
            // fail the same way.
            latestCaps.clear();
            sharedPrefsHelper.putString("sp_latest_device_cap", "");
            MotoDesktopLog.warn("DeviceStatusServiceHelper", "initLatestCap() " + e);
        }
        // All tasks posted to handler run on this one thread in posting order, which serialises
        // status syncs and wallpaper work and keeps them off the main thread.
        HandlerThread handlerThread = new HandlerThread("DeviceStatusServiceHelper");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        // The string literals are the Context service names for telephony, Wi-Fi and power.
        this.telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
        this.wifiManager = (WifiManager) this.context.getSystemService("wifi");
        this.powerManager2 = (PowerManager) this.context.getSystemService("power");
        this.settingsHelper = MotoDesktopCoreManager.getInstance(context);
        this.sdkManager = RdpNetworkManager.getInstance(context);
        this.workerManager = ClientRegistry.getInstance(this.context);
        this.capabilityMonitor = ConnectStateManager.getInstance(this.context);
        this.observerHub = InstantSharingManager.getInstance(this.context);
        this.wallpaperManager = WallpaperManager.getInstance(this.context);
        this.lenovoIdManager = LenovoIdManager.getInstance(this.context);
        this.mPcSSEnabled = ScreenShareConfig.getInstance(this.context).pcSsEnabled;
        MiscUtils.logConcatBool("R4SS:mPcSSEnabled:", "DeviceStatusServiceHelper", this.mPcSSEnabled);
        // Device-name changes in Settings.Global are observed for the lifetime of the singleton,
        // whether or not any client is connected, with callbacks delivered on the main looper.
        this.context.getContentResolver().registerContentObserver(Settings.Global.getUriFor("device_name"), false, new DeviceNameObserver(this, new Handler(Looper.getMainLooper()), context));
        // Watches the app-op behind MANAGE_EXTERNAL_STORAGE for this package, so appOpsListener
        // hears when all-files access changes; canSyncWallpaper depends on that access.
        AppOpsManager appOpsManager2 = (AppOpsManager) context.getApplicationContext().getSystemService("appops");
        String permission = "android.permission.MANAGE_EXTERNAL_STORAGE";
        String op = AppOpsManager.permissionToOp(permission);
        appOpsManager2.startWatchingMode(op, context.getPackageName(), this.appOpsListener);
    }

    /**
     * Maps enabled to capability value 1 and disabled to 0. A forced update is scheduled only when
     * setCap reports that the stored value changed, so setting a cap to 1 when it is already 1
     * sends nothing.
     */
    public static void setCapAndNotify(int cap, DeviceStatusServiceHelper helper, boolean enabled) {
        if (helper.deviceStatus.setCap(cap, enabled ? 1 : 0)) {
            helper.scheduleStatusUpdate(true);
        }
    }

    public static DeviceStatusServiceHelper getInstance(Context context) {
        // Double-checked locking on the class: the outer check avoids the lock once the instance
        // exists, and the inner check stops two threads that both saw null from building two
        // instances.
        if (DeviceStatusServiceHelper.instance == null) {
            synchronized (DeviceStatusServiceHelper.class) {
                if (DeviceStatusServiceHelper.instance == null) {
                    DeviceStatusServiceHelper.instance = new DeviceStatusServiceHelper(context);
                }
            }
        }
        return DeviceStatusServiceHelper.instance;
    }

    public static boolean isDesktopModeEnabled() {
        // True only when the form factor reported by DeviceFeatures equals 2;
        // updateDeviceCapabilities uses it to decide whether cap 1 is cleared.
        return DeviceFeatures.getFormFactor(MobileDesktopApplication.instance) == 2;
    }

    @Override
    public final void handleRemoteMsg(RemoteClient remoteClient, String data) {
        StringBuilder build = new StringBuilder("handleRemoteMsg mConnectStatus:");
        LogUtil.appendValues(connectStatus, ", jsonStr:", data, ", client:", build);
        DebugLog.appendAndLog(build, remoteClient, "DeviceStatusServiceHelper");
        try {
            // The TypeToken lets Gson keep RemoteDeviceStatusData as WsData's data type. A null
            // client, null message or missing data falls through without action, and any exception
            // here or in a case is caught at the end and logged.
            WsData<RemoteDeviceStatusData> remoteDeviceStatusData = new Gson().fromJson(data, new TypeToken<WsData<RemoteDeviceStatusData>>() {}.getType());
            if (remoteClient != null && remoteDeviceStatusData != null && remoteDeviceStatusData.getData() != null) {
                RemoteDeviceStatusData statusData = remoteDeviceStatusData.getData();
                switch (statusData.getCmd()) {
                    case 1:
                        MotoDesktopLog.debug("DeviceStatusServiceHelper", "handleRemoteMsg remoteDeviceStatusData.getCap() :" + statusData.getCap());
                        // Status report: the capability table and battery are stored under the
                        // real device id, the table is also persisted, and an EmptyHolder event is
                        // posted so EventBus subscribers can refresh.
                        remoteCaps.put(remoteClient.getRealDeviceId(), statusData.getCap());
                        saveLatestCap(remoteClient.getRealDeviceId(), statusData.getCap());
                        remoteBatteries.put(remoteClient.getRealDeviceId(), statusData.getBattery());
                        EventBus.getDefault().post(new EmptyHolder());
                        RemoteClient existClient = (RemoteClient) remoteClients.get(remoteClient.getRealDeviceId());
                        String deviceName = statusData.getDeviceName();
                        // The name changes only when the client is already known and the reported
                        // name is non-empty and different, so repeated identical reports do not
                        // trigger a rename.
                        if (existClient != null && !TextUtils.isEmpty(deviceName) && !deviceName.equals(existClient.getDeviceName())) {
                            existClient.setDeviceName(deviceName);
                            DeviceHelper.getInstance().renameDeviceByRealId(context, remoteClient.getRealDeviceId(), deviceName);
                        }
                        if (existClient != null) {
                            MotoDesktopLog.debug("DeviceStatusServiceHelper", "handlerRemoteMsg " + statusData.getModel() + " , " + statusData.getRealDeviceName());
                            // Model and real device name on the stored client are overwritten with
                            // whatever the report carries, even when those values are empty.
                            existClient.setModel(statusData.getModel());
                            existClient.setRealDeviceName(statusData.getRealDeviceName());
                        }
                        break;
                    case 2:
                        MotoDesktopLog.debug("DeviceStatusServiceHelper", "sync remote Wallpaper");
                        // Cmd 2 carries a wallpaper, which is saved under the sender's real device
                        // id before a RemoteWallpaperChangeEvent is posted.
                        CommonUtils.saveRemoteWallpaper(statusData.getWallpaper(), remoteClient.getRealDeviceId());
                        EventBus.getDefault().post(new RemoteWallpaperChangeEvent());
                        break;
                    case 3:
                        // Cmd 3 queues SwitchRunnable2 with argument 1 on the handler thread.
                        // handleWsAvailable, setSyncWallpaperEnabled and onColorsChanged queue the
                        // same task.
                        handler.post(new SwitchRunnable2(this, 1));
                        break;
                    case 4:
                        Intent intent = new Intent(context, SyncDeviceWallpaperActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed to start an
                        // activity from a non-activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The activity is launched on the display id returned by
                        // Utils.getCurrentDisplayIdOnPhone2.
                        settingsHelper.launchActivityWithDisplayId(intent, Utils.getCurrentDisplayIdOnPhone2());
                        break;
                    case 6:
                        String deId = remoteClient.getDeviceId();
                        int state = statusData.getDndState();
                        MotoDesktopLog.debug("DeviceStatusServiceHelper", "syncRemoteDndStatus:" + deId + " state:" + state);
                        // Cmd 6: a DND state of 0 turns DND off for this device id and any other
                        // value turns it on. This one is keyed by getDeviceId, not by the real
                        // device id.
                        DeviceFeatures.setDeviceDnd(context, deId, state != 0);
                        break;
                    case 20:
                        // Version gate: clients of type 1 or 2 are accepted only with a verCode of
                        // at least 8010000, and clients of any other type always. For example,
                        // type 2 at 8009999 is ignored and logged, while type 4 at 100 is
                        // accepted.
                        if ((remoteClient.getType() != 2 && remoteClient.getType() != 1) || remoteClient.getVerCode() >= 8010000L) {
                            List aiCapabilities = remoteDeviceStatusData.getData().getAiCapabilities();
                            if (aiCapabilities != null) {
                                // Entries matched by CaseFilterPredicate(14) are removed from the
                                // received list in place before it is stored.
                                aiCapabilities.removeIf(new CaseFilterPredicate(14));
                                String realDeviceId = remoteClient.getRealDeviceId();
                                this.addRemoteAICapability2(realDeviceId, aiCapabilities);
                                EventBus.getDefault().post(new EmptyHolder());
                            }
                        } else {
                            MotoDesktopLog.debug("DeviceStatusServiceHelper", "ignore this ai capability, verCode " + remoteClient.getVerCode() + ", type " + remoteClient.getType());
                        }
                        break;
                    case 21:
                        // Cmd 21 opens the all-files-access dialog with false as its argument; any
                        // other cmd value, 5 included, is ignored.
                        ActionNoticeCommonDialogActivity.showAllowAccessToAllFilesDialog(false);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            MotoDesktopLog.errorWithThrowable("DeviceStatusServiceHelper", "handleRemoteMsg ", e);
        }
    }

    @Override
    public final void handleFailure(RemoteClient remoteClient, int failCode, String reason) {
        LogFormatter.logWithObject("handleFailure client:", remoteClient, "DeviceStatusServiceHelper");
        // Clients without a real device id are ignored, because each map touched here is keyed by
        // it.
        if (remoteClient != null && !TextUtils.isEmpty(remoteClient.getRealDeviceId())) {
            // latestCaps is not touched, so isLatestCapabilityEnabled still answers for this
            // device after it drops.
            remoteClients.remove(remoteClient.getRealDeviceId());
            remoteCaps.remove(remoteClient.getRealDeviceId());
            remoteBatteries.remove(remoteClient.getRealDeviceId());
            EventBus.getDefault().post(new EmptyHolder());
            // Teardown runs only when the last client is gone. The stateReceiver null check, under
            // the same lock handleWsAvailable takes, makes repeated last-client failures
            // unregister only once.
            if (remoteClients.size() == 0) {
                synchronized (DeviceStatusServiceHelper.this) {
                    if (stateReceiver != null) {
                        // Each step here undoes one registration made in handleWsAvailable. The
                        // content observer is unregistered only when the settings compat flag is
                        // available, which is the same condition used to register it.
                        context.unregisterReceiver(stateReceiver);
                        EcosystemDeviceHelper.getInstance(context).unregisterReceiver(stateReceiver);
                        stateReceiver = null;
                        ContentResolver cr = context.getContentResolver();
                        if (MotorolaSettingsCompat.available) {
                            cr.unregisterContentObserver(readyForObserver);
                        }
                        // The observer list is changed directly under its own lock, undoing
                        // sdkManager.addObserver.
                        synchronized (sdkManager.observers) {
                            sdkManager.observers.remove(this);
                        }
                        ClientRegistry registry = workerManager;
                        ClientEventCallback gmListenerLocal = gmListener;
                        ((ExecutorService) registry.primary).execute(new ClientRegistryTask(registry, gmListenerLocal, 0));
                        capabilityMonitor.removeConnectStateListener(capListener);
                        observerHub.removeSyncListener(ytListener);
                        wallpaperManager.removeOnColorsChangedListener(this);
                        prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
                        // Unregistering from EventBus stops the login, logout and delete-account
                        // subscriptions until the next first client arrives.
                        EventBus.getDefault().unregister(this);
                    }
                }
            }
            String realDeviceId = remoteClient.getRealDeviceId();
            ConcurrentHashMap remoteAiCapabilitiesLocal = remoteAiCapabilities;
            try {
                if (!TextUtils.isEmpty(realDeviceId)) {
                    // Drops this device's AI capability list; an exception in this step is logged
                    // and does not stop the listener notification below.
                    remoteAiCapabilitiesLocal.remove(realDeviceId);
                } else {
                    ArrayList<RemoteClient> clients = new ArrayList<>(ConnectivityManager2.getInstance(context).getConnectedClients(0, false));
                    HashSet remoteClientRealId = new HashSet<>();
                    for (RemoteClient client : clients) {
                        if (client != null && TextUtils.isEmpty(client.getRealDeviceId())) {
                            remoteClientRealId.add(client.getRealDeviceId());
                        }
                    }
                    Set remoteKeyMap = new HashSet(remoteAiCapabilitiesLocal.keySet());
                    remoteKeyMap.forEach(new ActionConsumer(this, remoteClientRealId, 5));
                    MotoDesktopLog.info("DeviceStatusServiceHelper", "removeRemoteAICapability() realDeviceId == null");
                }
            } catch (Exception e) {
                MotoDesktopLog.debugWithThrowable("DeviceStatusServiceHelper", "removeRemoteAICapability() Exception", e);
            }
            MotoDesktopLog.info("DeviceStatusServiceHelper", "removeRemoteAICapability() current remote ai capability map: " + remoteAiCapabilitiesLocal);
            // Listeners are notified from a copy of the HashSet, so a listener that adds or
            // removes itself during notification does not break the loop.
            ArrayList listeners = new ArrayList<>(aiCapabilityListeners);
            listeners.forEach(new com.motorola.mobiledesktop.ActionConsumer3(10));
        }
    }

    @Override
    public final void refresh() {
        // No forced update here: the status is resent only when updateUsbReady reports that the
        // USB-ready flag changed.
        if (this.updateUsbReady()) {
            this.scheduleStatusUpdate(false);
        }
    }

    @Override
    public final void onSessionStart(String id) {
    }

    @Override
    public final void handleWsAvailable(RemoteClient remoteClient) {
        MotoDesktopLog.debug("DeviceStatusServiceHelper", "handleWsAvailable client:" + remoteClient);
        // Nothing happens for a client without a real device id. A client already in the map keeps
        // its first stored entry, but the sync tasks below still run for it.
        if (!TextUtils.isEmpty(remoteClient.getRealDeviceId())) {
            if (!remoteClients.containsKey(remoteClient.getRealDeviceId())) {
                RemoteClient savedClient = remoteClient.clone();
                savedClient.setServiceId(25);
                remoteClients.put(remoteClient.getRealDeviceId(), savedClient);
            }

            // Only the step to exactly one client triggers registration. The stateReceiver null
            // check under the lock keeps it from running twice if a failure and a new connect
            // interleave.
            if (remoteClients.size() == 1) {
                synchronized (DeviceStatusServiceHelper.this) {
                    if (stateReceiver == null) {
                        stateReceiver = new EventDispatchReceiver(this, 13);
                        // The status is filled in before the receivers start, so the first sync
                        // below sends current values rather than defaults.
                        updateDeviceStatus();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
                        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
                        filter.addAction("android.net.wifi.RSSI_CHANGED");
                        filter.addAction("android.intent.action.BATTERY_CHANGED");
                        filter.addAction("android.intent.action.SCREEN_OFF");
                        filter.addAction("android.intent.action.SCREEN_ON");
                        // System broadcasts for Bluetooth, Wi-Fi, hotspot, signal strength,
                        // battery and screen on/off all feed stateReceiver.
                        ReceiverCompat.registerReceiver(this.context, this.stateReceiver, filter, Context.RECEIVER_EXPORTED);
                        IntentFilter filterEcoSys = new IntentFilter();
                        filterEcoSys.addAction("com.motorola.mobiledesktop.action.DEVICE_NAME_CHANGE");
                        filterEcoSys.addAction("com.motorola.smartconnect.action.WFD_POWER_SAVING_CHANGE");
                        filterEcoSys.addAction("com.motorola.smartconnect.action.ACTION_FOLD_STATE_CHANGE");
                        // The app-specific actions are registered through EcosystemDeviceHelper
                        // rather than the context, matching how handleFailure unregisters them.
                        EcosystemDeviceHelper.getInstance(context).registerReceiver(stateReceiver, filterEcoSys);
                        ContentResolver cr = context.getContentResolver();
                        // Every listed global key shares readyForObserver, and these observers are
                        // registered only when the settings compat flag is available.
                        if (MotorolaSettingsCompat.available) {
                            cr.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_webcam"), false, readyForObserver);
                            cr.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_rdp"), false, readyForObserver);
                            cr.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_proxy"), false, readyForObserver);
                            cr.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_file_transfer"), false, readyForObserver);
                            cr.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_pc_all"), false, readyForObserver);
                            cr.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_pc_clipboard"), false, readyForObserver);
                            cr.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_app_stream"), false, readyForObserver);
                            cr.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_cross_control"), false, readyForObserver);
                            cr.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_pc_lock"), false, readyForObserver);
                        }
                        prefs.registerOnSharedPreferenceChangeListener(prefListener);
                        sdkManager.addObserver(this);
                        workerManager.addCallback(gmListener);
                        capabilityMonitor.addConnectStateListener(capListener);
                        observerHub.addSyncListener(ytListener);
                        // Wallpaper colour callbacks are delivered on the helper's handler thread.
                        wallpaperManager.addOnColorsChangedListener(this, handler);
                        EventBus.getDefault().register(this);
                    }
                }
            }
            // The interactive state at connect time goes to a DeviceStatusSyncTask with mode 0. It
            // is posted ahead of the mode 1 task from scheduleStatusUpdate, and the single handler
            // thread runs them in that order.
            boolean vrMode = this.powerManager2.isInteractive();
            this.handler.post(new DeviceStatusSyncTask(0, this, vrMode));
            this.scheduleStatusUpdate(true);
            this.handler.post(new SwitchRunnable2(this, 1));
            // AI capabilities and DND are sent from the calling thread, while the status tasks
            // above wait in the handler queue.
            this.syncLocalAICapability3(remoteClient);
            this.syncDndStatus(remoteClient);
            this.handler.post(new ClientStatusTask(this, remoteClient, 1));
        }
    }

    @Override
    public final void inviteConnect2(RemoteClient remoteClient) {
    }

    public final void scheduleStatusUpdate(boolean force) {
        // Mode 1 with the force flag. Callers that change deviceStatus use this to queue the send
        // on the handler thread instead of sending inline.
        this.handler.post(new DeviceStatusSyncTask(1, this, force));
    }

    public final void syncDeviceWallpaper(RemoteClient client) {
        // Does nothing unless the user enabled wallpaper sync and storage access is granted, as
        // checked by canSyncWallpaper.
        if (canSyncWallpaper()) {
            MotoDesktopLog.debug("DeviceStatusServiceHelper", "syncDeviceWallpaper");
            Bitmap bitmap = null;
            Bitmap bitmap2 = null;
            DeviceStatusWallpaperData data = new DeviceStatusWallpaperData();
            ByteArrayOutputStream b = null;
            try {
                bitmap2 = getWallpaperBitmap(context, this.wallpaperManager);
                Matrix matrix = new Matrix();
                // The wallpaper is scaled so its height becomes 800 pixels, keeping the aspect
                // ratio: a 1080×2400 wallpaper gives a scale of about 0.333 and roughly 360×800.
                float scale = 800.0F / (float) bitmap2.getHeight();
                matrix.setScale(scale, scale);
                bitmap = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix, true);
                b = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 is ignored. The MD5 of the exact PNG
                // bytes is sent alongside the image.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, b);
                byte[] bs = b.toByteArray();
                data.setMd5(md5Hex(bs));
                // Flag 2 is Base64.NO_WRAP, so the string has no line breaks inside the JSON.
                data.setWallpaper(Base64.encodeToString(bs, 2));
            } catch (Exception e) {
                MotoDesktopLog.debugWithThrowable("DeviceStatusServiceHelper", "syncDeviceWallpaper failed", e);
            } finally {
                // Cleanup runs whether encoding succeeded or not. Both bitmaps are recycled
                // because only the Base64 string leaves this method.
                if (b != null) {
                    try {
                        b.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (bitmap2 != null) {
                    bitmap2.recycle();
                }

                if (bitmap != null) {
                    bitmap.recycle();
                }

            }

            // If encoding failed, the message is still sent, with wallpaper and MD5 left unset.
            client.setServiceId(25);
            connectionManager.sendDataWithSource(client, data, false, false);
        }
    }

    public final void syncDndStatus(RemoteClient client) {
        // Only clients whose scType is 4 receive the DND state, and other clients are skipped
        // silently. DND on is sent as 1 and off as 0.
        if (client.getScType() == 4) {
            int dndState = DeviceFeatures.isDndEnabled(context, client.getDeviceId()) ? 1 : 0;
            MotoDesktopLog.debug("DeviceStatusServiceHelper", "syncDndStatus to VR:" + (dndState != 0));
            client.setServiceId(25);
            DndStatusData data = new DndStatusData(dndState);
            connectionManager.sendDataWithSource(client, data, false, false);
        }
    }
    /**
     * 增加外设ai功能列表
     */
    public final void addRemoteAICapability2(String realDeviceId, List capabilities) {
        // A later report from the same device replaces its whole list. The list is stored as
        // given, and listeners are notified from a copy of the set.
        ConcurrentHashMap remoteAiCapabilities = this.remoteAiCapabilities;
        remoteAiCapabilities.put(realDeviceId, capabilities);
        MotoDesktopLog.info("DeviceStatusServiceHelper", "addRemoteAICapability() map " + remoteAiCapabilities);
        capabilities.forEach(new com.motorola.mobiledesktop.ActionConsumer3(8));
        ArrayList listeners = new ArrayList<>(aiCapabilityListeners);
        listeners.forEach(new com.motorola.mobiledesktop.ActionConsumer3(9));
    }

    /**
     * The current system wallpaper drawn into a new bitmap of its own size, so the caller may
     * recycle it without touching WallpaperManager's cached copy.
     */
    public static Bitmap getWallpaperBitmap(Context context, WallpaperManager wallpaperManager) {
        android.graphics.drawable.Drawable drawable = wallpaperManager.getDrawable();
        // The bitmap has the drawable's intrinsic size in ARGB_8888, four bytes per pixel, so a
        // 1080×2400 wallpaper takes about 10 MB before scaling.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        // Bounds must be set before drawing, because a drawable's default bounds are empty and it
        // would draw nothing.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static String md5Hex(byte[] src) {
        MessageDigest m;
        try {
            // If MD5 is unavailable, the result is an empty string rather than an exception.
            m = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            return "";
        }
        byte[] b = new byte[src.length];
        System.arraycopy(src, 0, b, 0, src.length);
        byte[] md5 = m.digest(b);
        StringBuffer md5Val = new StringBuffer();

        for (int i = 0; i < md5.length; ++i) {
            // Masking with 255 turns the signed byte into 0–255, and values under 16 get a leading
            // zero so that each byte becomes two hex digits. Byte -1 gives ff and byte 10 gives
            // 0a, so a 16-byte digest yields 32 characters.
            int digestInt = md5[i] & 255;
            if (digestInt < 16) {
                md5Val.append("0");
            }

            md5Val.append(Integer.toHexString(digestInt));
        }

        return md5Val.toString();
    }

    public final boolean canSyncWallpaper() {
        // Both the user switch stored under syncWallpaper (default false) and storage access must
        // hold.
        boolean syncWallpaper = SharedPrefsHelper.getBoolean(this.context, "syncWallpaper", false);
        boolean ok = true;
        // On API 33 and later, READ_MEDIA_IMAGES must be granted (a check result other than 0
        // means denied) as well as all-files access; below 33, only all-files access is checked.
        if ((Build.VERSION.SDK_INT >= 33 && this.context.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") != 0)
                || !Environment.isExternalStorageManager()) {
            ok = false;
        }

        MotoDesktopLog.debug("DeviceStatusServiceHelper", "canSyncWallpaper syncWallpaper:" + syncWallpaper + " permission:" + ok);
        return syncWallpaper && ok;
    }

    /**
     * Recomputes the capability table sent to clients and returns true if any entry changed.
     * Results are joined with | rather than ||, so every setCap call runs even after one has
     * reported a change. Later writes to a cap can override earlier ones, so order matters: cap 1
     * is first set to 3 or 0, may then be reset to 0 for Lite, and after that gets three-argument
     * setCap calls.
     */
    public final synchronized boolean updateDeviceCapabilities() {
        boolean update;
        boolean ownerAccount = UtilityHub.isInOwnerAccount(this.context);
        if (ReadyForCapabilityManager.getInstance(this.context).hasCapability(1)) {
            String shadeNonKeyguard = Utils.defaultStringValue;
            update = this.deviceStatus.setCap(1, 3);
        } else if (!isDesktopModeEnabled()) {
            update = this.deviceStatus.setCap(1, 0);
        } else {
            update = false;
        }

        // On Lite builds with the Lite feature disabled, cap 1 is reset to 0 even if it was just
        // set to 3.
        if (FeatureFlags.isLite && !FeatureFlags.isLiteFeatureEnabled()) {
            update |= this.deviceStatus.setCap(1, 0);
        }

        // With any non-zero connect type, the three-argument setCap is applied to cap 1 with 4 and
        // true. It builds on the value set above, so it must come after it.
        if (capabilityMonitor.connectType != 0) {
            update |= this.deviceStatus.setCap(1, 4, true);
        }

        update |= ReadyForCapabilityManager.getInstance(this.context).hasCapability(3) ? this.deviceStatus.setCap(3, 1) : this.deviceStatus.setCap(3, 0);
        update |= ReadyForCapabilityManager.getInstance(this.context).hasCapability(13) ? this.deviceStatus.setCap(13, 1) : this.deviceStatus.setCap(13, 0);
        if (ReadyForCapabilityManager.getInstance(this.context).hasCapability(20)) {
            update = update | this.deviceStatus.setCap(2, 3) | this.deviceStatus.setCap(20, 1);
        } else {
            update = update | this.deviceStatus.setCap(2, 0) | this.deviceStatus.setCap(20, 0);
        }

        update |= ReadyForCapabilityManager.getInstance(this.context).hasCapability(15) ? this.deviceStatus.setCap(15, 1) : this.deviceStatus.setCap(15, 0);
        update |= ReadyForCapabilityManager.getInstance(this.context).hasCapability(9) ? this.deviceStatus.setCap(9, 1) : this.deviceStatus.setCap(9, 0);
        // Only the owner account gets these extra three-argument calls with value 2 on caps 1, 20,
        // 13 and 15.
        if (ownerAccount) {
            String shadeNonKeyguard = Utils.defaultStringValue;
            update = update | this.deviceStatus.setCap(1, 2, true) | this.deviceStatus.setCap(20, 2, true) | this.deviceStatus.setCap(13, 2, true) | this.deviceStatus.setCap(15, 2, true);
        }
        update |= ReadyForCapabilityManager.getInstance(this.context).hasCapability(26) ? this.deviceStatus.setCap(26, 1) : this.deviceStatus.setCap(26, 0);
        if (ownerAccount) {
            String shadeNonKeyguard = Utils.defaultStringValue;
        }
        // Cap 27 is always written as 0.
        update |= this.deviceStatus.setCap(27, 0);
        update |= ReadyForCapabilityManager.getInstance(this.context).hasCapability(22) ? this.deviceStatus.setCap(22, 2) : this.deviceStatus.setCap(22, 0);
        MotoDesktopLog.debug("DeviceStatusServiceHelper", "mPcSSEnabled:" + this.mPcSSEnabled);
        // Caps 202, 205 and 206 are written with 2 or 3 when present rather than 1.
        // isLatestCapabilityEnabled treats 205 and 206 as enabled only when the stored value is
        // non-zero.
        if (ReadyForCapabilityManager.getInstance(this.context).hasCapability(202)) {
            MotoDesktopLog.debug("DeviceStatusServiceHelper", "R4SS DEVICE_CAPACITY_CLIENT is set");
            update |= this.deviceStatus.setCap(202, 2);
        } else {
            MotoDesktopLog.debug("DeviceStatusServiceHelper", "R4SS DEVICE_CAPACITY_DISABLED is set");
            update |= this.deviceStatus.setCap(202, 0);
        }
        // Cap 204 follows whether the phone has telephony, not the capability manager.
        update |= Utils.hasTelephony(this.context) ? this.deviceStatus.setCap(204, 1) : this.deviceStatus.setCap(204, 0);
        update |= ReadyForCapabilityManager.getInstance(this.context).hasCapability(5) ? this.deviceStatus.setCap(5, 1) : this.deviceStatus.setCap(5, 0);
        if (ReadyForCapabilityManager.getInstance(this.context).hasCapability(205)) {
            update |= this.deviceStatus.setCap(205, 3);
        } else {
            update |= this.deviceStatus.setCap(205, 0);
        }
        if (ReadyForCapabilityManager.getInstance(this.context).hasCapability(206)) {
            update |= this.deviceStatus.setCap(206, 3);
        } else {
            update |= this.deviceStatus.setCap(206, 0);
        }
        return update;
    }

    public final void updateDeviceStatus() {
        // Two names are kept: the device name from the settings utility, and, as the real device
        // name, the raw Settings.Global device_name from getDeviceName.
        String deviceName = com.motorola.mobiledesktop.utils.MotoSettingsUtils.getDeviceName(this.context);
        DeviceStatusData status = this.deviceStatus;
        status.setDeviceName(deviceName);
        status.setDeviceType(DeviceFeatures.getFormFactor(this.context));
        status.setRealDeviceName(this.getDeviceName());
        BluetoothManager btManager = (BluetoothManager) this.context.getSystemService("bluetooth");
        // getAdapter returns null on hardware without Bluetooth, in which case the bluetooth field
        // keeps its previous value.
        BluetoothAdapter btAdapter = btManager.getAdapter();
        if (btAdapter != null) {
            status.setBluetooth(btAdapter.isEnabled());
        }

        status.setWifi(this.wifiManager.isWifiEnabled());
        WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // The RSSI is converted into the framework's bucketed signal level.
            status.setWifiSignal(this.wifiManager.calculateSignalLevel(wifiInfo.getRssi()));
        }

        BatteryManager batteryManager = (BatteryManager) this.context.getSystemService("batterymanager");
        // Property 4 is BatteryManager.BATTERY_PROPERTY_CAPACITY, the charge percentage.
        status.setBattery(batteryManager.getIntProperty(4));
        status.setScreen(this.powerManager2.isInteractive() ? 1 : 0);
        status.setLite(FeatureFlags.isLite);
        // ADB counts as on only when the USB config property is exactly adb; a combined value such
        // as mtp,adb gives false.
        status.setAdb("adb".equals(SystemProperties.get("persist.sys.usb.config", "")));
        status.setModel(Utils.getModel2());
        status.setFoldType(DisplayService.getInstance(this.context).getDeviceType());
        status.setFoldState(DisplayService.getInstance(this.context).getCachedMode());
        // The change flags of these helpers are ignored here, since the caller in
        // handleWsAvailable schedules a forced update afterwards anyway.
        this.updateAccount(false);
        this.updateDataState();
        this.updateUsbReady();
        this.updateDeviceCapabilities();
    }

    public final boolean updateDataState() {
        // The manager is fetched again on each call and stored back in the field.
        this.telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
        // Data state 2 is TelephonyManager.DATA_CONNECTED; any other state, connecting or
        // suspended included, counts as not connected.
        boolean dataConnected = 2 == this.telephonyManager.getDataState();
        DeviceStatusData status = this.deviceStatus;
        boolean update = status.setData(dataConnected);
        // The signal level is updated only when a SignalStrength is available, and the result is
        // true if either setter reported a change.
        return this.telephonyManager.getSignalStrength() != null ? update | status.setDataSignal(this.telephonyManager.getSignalStrength().getLevel()) : update;
    }

    public final boolean updateUsbReady() {
        int ap = GattCallbackSlot.getInstance().getWifiApState();
        // AP states 12 and 13 both count as hotspot on.
        boolean apEnable = ap == 13 || ap == 12;
        boolean usbConnected = this.sdkManager.usbConnected;
        long usbFunctions = this.settingsHelper.getUsbCurrentFunctions();
        // USB is usable only when connected and the current functions are none (0) or exactly one
        // of the two Constants2 values.
        boolean usbConnectedReady = usbConnected && (usbFunctions == 0L || usbFunctions == Constants2.USB_FUNC_D || usbFunctions == Constants2.USB_FUNC_F);
        boolean isGOCanBeClose = FileSendManager.getInstance(this.context).isGoCanBeClose();
        StringBuilder builder = LogUtil.newBuilder("updateUsbReady: isApEnable:", " usbConnected:", " usbFunctionReady:", apEnable, usbConnected);
        MiscUtils.appendFlags(builder, usbConnectedReady, " isGOCanBeClose:", isGOCanBeClose, " ret:");
        CommonUtils2.appendBooleanAndLog(builder, "DeviceStatusServiceHelper", !apEnable && usbConnectedReady && isGOCanBeClose);
        // USB is ready only with the hotspot off, a usable USB connection, and FileSendManager
        // allowing the group owner to close. For example, AP state 13 makes it false whatever the
        // USB state.
        boolean usbReady = !apEnable && usbConnectedReady && isGOCanBeClose;
        // Returns whether the stored flag changed, which refresh uses to decide whether to send.
        return this.deviceStatus.setUsbReady(usbReady);
    }

    public final void updateAccount(boolean notify) {
        boolean isLogged = this.lenovoIdManager.isLoggedIn();
        DeviceStatusData status = this.deviceStatus;
        // A logged-in user's id is parsed as a long. If it is not numeric, the error is logged and
        // the previous account id stays in place; logged out stores 0.
        if (isLogged) {
            try {
                status.setAccountId(Long.parseLong(this.lenovoIdManager.getUserId()));
            } catch (NumberFormatException e) {
                MotoDesktopLog.errorWithThrowable("DeviceStatusServiceHelper", "setAccount failed", e);
            }
        } else {
            status.setAccountId(0L);
        }

        MotoDesktopLog.debug("DeviceStatusServiceHelper", "setAccount:" + status.getAccountId());
        // notify is false only from updateDeviceStatus, whose caller sends the status anyway; the
        // three EventBus account handlers pass true.
        if (notify) {
            this.scheduleStatusUpdate(true);
        }

    }

    public final void setSyncWallpaperEnabled(boolean enabled) {
        MiscUtils.logConcatBool("setEnabledSyncWallpaper syncWallpaper:", "DeviceStatusServiceHelper", enabled);
        // canSyncWallpaper reads this same key, so enabling it takes effect for the wallpaper task
        // queued just after.
        SharedPrefsHelper.putBoolean(this.context, "syncWallpaper", enabled);
        this.scheduleStatusUpdate(true);
        if (enabled) {
            this.handler.post(new SwitchRunnable2(this, 1));
        }
    }

    public final boolean isThinkPadClient(String realDeviceId) {
        RemoteClient client = (RemoteClient) this.remoteClients.get(realDeviceId);
        // True only for a stored client of type 4 whose model contains the fixed literal. Both
        // sides are lower-cased with Locale.US, so the result does not depend on the user's
        // locale, for example Turkish dotted and dotless i.
        if (client != null && client.getType() == 4) {
            String model = client.getModel();
            if (!TextUtils.isEmpty(model)) {
                Locale locale = Locale.US;
                String lowerCase = model.toLowerCase(locale);
                String lowerCase2 = "ThinkPad".toLowerCase(locale);
                return lowerCase.contains(lowerCase2);
            }
        }
        return false;
    }

    /**
     * Tells the client whether this phone's share hub lists its device as untrusted (cmd 22, which
     * the client side reads as CMD_SYNC_SHARE_HUB_UNTRUSTED_DEVICE_ID_LIST, see
     * RfaDeviceStatusServiceHelper). Sent when the user toggles the device's trust.
     */
    public final void syncShareHubUntrustedState(RemoteClient client) {
        // Untrusted means the client's real device id is in the local untrusted list. The message
        // is sent either way, carrying true or false.
        boolean untrusted = Utils.getShareHubLocalUntrustedDeviceIdList().contains(client.getRealDeviceId());
        MotoDesktopLog.debug("DeviceStatusServiceHelper", "syncShareHubUntrustedState " + client.getRealDeviceId() + " untrusted:" + untrusted);
        client.setServiceId(25);
        ShareHubUntrustedDeviceData data = new ShareHubUntrustedDeviceData("1", 22);
        data.setData(untrusted);
        connectionManager.sendDataWithSource(client, data, false, false);
    }

    public final void notifyHandledWfdPowerSaving(RemoteClient remoteClient) {
        LogFormatter.logWithObject("notifyHandledWfdPowerSaving client", remoteClient, "DeviceStatusServiceHelper");
        if (remoteClient != null) {
            // A type 5 message with showTip 2, carrying the saved power-saving time and the
            // timestamp of its last change.
            PowerSavingData data = new PowerSavingData("1", 5);
            String[] time = Utils.getWfdPowerSavingTime();
            // The stored value is a string pair: element 0 is parsed as an int for the time, and
            // element 1 as a long for the change timestamp.
            data.time = Integer.parseInt(time[0]);
            data.changeTimestamp = Long.parseLong(time[1]);
            data.showTip = 2;
            remoteClient.setServiceId(25);
            connectionManager.sendDataWithSource(remoteClient, data, false, false);
        }
    }

    public final void notifyShowTipForPowerSaving(RemoteClient remoteClient) {
        MotoDesktopLog.debug("DeviceStatusServiceHelper", "notifyShowTipForPowerSaving client:" + remoteClient);
        PowerSavingData data = new PowerSavingData("1", 5);
        // Same message type as notifyHandledWfdPowerSaving, but with showTip 1 and no time fields.
        data.showTip = 1;
        remoteClient.setServiceId(25);
        connectionManager.sendDataWithSource(remoteClient, data, false, false);
    }

    public final void updateCapability(int cap, boolean add) {
        MotoDesktopLog.debug("DeviceStatusServiceHelper", "updateCapability:" + cap + " cap:4");
        // The value 4 is passed with add to the three-argument setCap for the given cap, and
        // clients hear about it only when the table changes.
        if (deviceStatus.setCap(cap, 4, add)) {
            scheduleStatusUpdate(true);
        }
    }

    public final String getDeviceName() {
        // Can return null when the setting is absent.
        return Settings.Global.getString(this.context.getContentResolver(), "device_name");
    }

    public final int getBatteryLevel(String realDeviceId) {
        int level = -1;
        // Returns -1 for an empty id or for a device that has not reported a battery level.
        if (!TextUtils.isEmpty(realDeviceId) && this.remoteBatteries.containsKey(realDeviceId)) {
            Integer battery = (Integer) this.remoteBatteries.get(realDeviceId);
            if (battery != null) {
                level = battery;
            }
        }
        return level;
    }

    public final boolean isRemoteCapabilitySet(int cap, String realDeviceId) {
        boolean ret = false;
        if (!TextUtils.isEmpty(realDeviceId)) {
            // Scans the stored tables for the first entry whose key is the same real device and
            // that has a value for cap. The scan stops there even if bit 8 is clear: a value of 12
            // (binary 1100) gives true, 4 gives false, and no match gives false.
            Iterator iter = this.remoteCaps.entrySet().iterator();
            Map.Entry entry;
            Integer sub;
            DeviceHelper helper;
            do {
                if (!iter.hasNext()) {
                    return ret;
                }
                entry = (Map.Entry) iter.next();
                sub = (Integer) ((Map) entry.getValue()).get(cap);
                helper = DeviceHelper.getInstance();
                LinkedList activityList = MobileDesktopApplication.activities;
            } while (!helper.isSameRealDevice(realDeviceId, (String) entry.getKey()) || sub == null);
            if (8 == (sub & 8)) {
                ret = true;
            }
        }
        return ret;
    }

    public final boolean isLatestCapabilityEnabled(int cap, String realDeviceId) {
        boolean ret = false;
        if (!TextUtils.isEmpty(realDeviceId)) {
            Iterator iter = this.latestCaps.entrySet().iterator();
            Map.Entry entry;
            Integer sub;
            do {
                if (!iter.hasNext()) {
                    return ret;
                }
                // Looks in the persisted tables, so it answers for devices that are no longer
                // connected.
                entry = (Map.Entry) iter.next();
                sub = (Integer) ((Map) entry.getValue()).get(cap);
            } while (!DeviceHelper.getInstance().isSameRealDevice(realDeviceId, (String) entry.getKey()) || sub == null);

            // For caps other than 205 and 206, having any value counts as enabled, even 0; for
            // those two, the value must be non-zero. For example, cap 1 stored as 0 gives true,
            // but cap 205 stored as 0 gives false.
            if (cap != 205 && cap != 206) {
                return true;
            }
            if (sub != 0) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public final void onColorsChanged(WallpaperColors wallpaperColors, int i) {
        // Any wallpaper colour change queues the same task as cmd 3; this callback already runs on
        // the handler thread, because that is the thread it was registered with.
        this.handler.post(new SwitchRunnable2(this, 1));
    }

    public final void saveLatestCap(String realDeviceId, Map capability) {
        SharedPrefsHelper cacheStore = this.cacheStore;
        ConcurrentHashMap latestCaps1 = this.latestCaps;
        MotoDesktopLog.debug("DeviceStatusServiceHelper", "saveLatestCap()");
        try {
            // A null or empty capability map saves nothing and keeps the device's old entry.
            if (TextUtils.isEmpty(realDeviceId) || capability == null || capability.isEmpty()) {
                MotoDesktopLog.info("DeviceStatusServiceHelper", "saveLatestCap() save nothing because realDeviceId == " + realDeviceId + " , cap == " + capability);
                return;
            }
            // Every entry that isSameRealDevice matches is removed first, so a device seen under
            // more than one id ends up with a single entry under the newest id.
            Iterator iter = latestCaps1.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                if (DeviceHelper.getInstance().isSameRealDevice(realDeviceId, (String) entry.getKey())) {
                    iter.remove();
                }
            }
            latestCaps1.put(realDeviceId, capability);
            // The whole map is rewritten as JSON on each save; integer keys become JSON strings,
            // which the constructor's TypeToken turns back into Integers.
            cacheStore.putString("sp_latest_device_cap", (new Gson()).toJson(latestCaps1));
        } catch (Exception e) {
            // Any failure wipes the persisted cache both in memory and on disk, rather than
            // leaving the two out of step.
            latestCaps1.clear();
            cacheStore.putString("sp_latest_device_cap", "");
            MotoDesktopLog.warn("DeviceStatusServiceHelper", "saveLatestCap() " + e);
        }
    }

    @Subscribe
    public void onLoginCallbackEvent(LoginCallbackEvent loginCallbackEvent) {
        // Login, logout and account deletion all re-read the account and queue a forced update.
        // These events arrive only while registered with EventBus, that is, while at least one
        // client is connected.
        this.updateAccount(true);
    }

    @Subscribe
    public void onLogoutCallbackEvent(LogoutCallbackEvent logoutCallbackEvent) {
        this.updateAccount(true);
    }

    @Subscribe
    public void onDeleteAccountEvent(IntHolder2 deleteAccountEvent) {
        this.updateAccount(true);
    }

    public final ArrayList collectAllAiCapabilities() {
        ArrayList result = new ArrayList<>();
        // Lists from all devices are concatenated without removing duplicates.
        for (List capabilities : (Collection<List>) this.remoteAiCapabilities.values()) {
            result.addAll(capabilities);
        }
        return result;
    }

    public final void syncLocalAICapability3(RemoteClient remoteClient) {
        PluginAIController.getInstance();
        ArrayList localAiCap = PluginAIController.getLocalAICapabilityData2();
        localAiCap.forEach(new com.motorola.mobiledesktop.ActionConsumer3(12));
        // A fresh DeviceStatusData with cmd 20 carries only the local AI capabilities, separate
        // from the shared deviceStatus.
        DeviceStatusData data = new DeviceStatusData();
        data.setCmd(20);
        data.setAiCapabilities(localAiCap);
        MotoDesktopLog.info("DeviceStatusServiceHelper", "syncLocalAICapability() Local Device AI Capability: " + localAiCap + ", remoteClient " + remoteClient);
        // With no client given, the message goes to each connected client, iterating over a copy
        // of the list. Otherwise it goes only to the given client, with both its service id and
        // source service id set to this helper's id.
        if (remoteClient == null) {
            List clients = connectionManager.getConnectedClients(0, false);
            ArrayList clientsCopy = new ArrayList(clients);
            clientsCopy.forEach(new ActionConsumer(this, data, 6));
        } else {
            int serviceId = this.serviceId;
            remoteClient.setServiceId(serviceId);
            remoteClient.setSrcServiceId(serviceId);
            MotoDesktopLog.info("DeviceStatusServiceHelper", "syncLocalAICapability() remoteClient: " + remoteClient);
            connectionManager.sendDataWithSource(remoteClient, data, false, false);
        }
    }

    public final void updatePcssCapability(int cap, boolean add) {
        DebugLog.logIntAndBool("updatePcssCapability cap:", cap, ", add:", add, "DeviceStatusServiceHelper");
        // Here the argument is the value, applied to cap 202 through the three-argument setCap; a
        // change triggers a forced update.
        if (deviceStatus.setCap(202, cap, add)) {
            scheduleStatusUpdate(true);
        }
    }
}
