/*
 * Tracks which remote device is paired for instant sharing and keeps a WebSocket link to it alive,
 * while also seeding the list of notification packages that may be shown. Almost all state changes
 * go as messages to one background HandlerThread, so device-list updates, enable toggles, unpair
 * notices and socket results are applied one at a time in arrival order. Connectivity, discovery
 * and network callbacks only post messages, and the handler updates pairedDeviceId, pairedClient
 * and the socket flags before fanning results out to InstantSharingListener instances. The paired
 * id is stored in EncryptedSharedPreferences, and the enabled flag is stored in plain shared
 * preferences.
 */
package com.motorola.mobiledesktop.manager;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;
import com.motorola.mobiledesktop.MiscUtils;

import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.RdpNetworkManager;
import com.motorola.mobiledesktop.DevicePairingListener;
import com.motorola.mobiledesktop.LogFormatter;

import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.SharedPrefsHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.UserHandle;
import android.os.UserManager;
import android.security.keystore.KeyGenParameterSpec;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ServiceListener;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.connectivity.UnregisterListenerRunnable;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.service.ReadyForServiceMgr;

import com.motorola.mobiledesktop.PairedDevice;

import com.motorola.mobiledesktop.MotorolaSettingsCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class InstantSharingManager {
    public static InstantSharingManager instance;
    /**
     * Starts false, so the constructor's post of a stored true value counts as a change and runs
     * the enable path, while a stored false changes nothing and leaves listeners unregistered.
     */
    public boolean enabled = false;
    public Context context;
    public DeviceHelper pairingStore;
    public MotoDiscoveryManager discoveryManager;
    public RdpNetworkManager rdpNetworkManager;
    public RemoteClient pairedClient;
    /**
     * Null or empty means no device has been chosen yet; the literal "none" is kept as a value but
     * isPaired treats it as not paired.
     */
    public String pairedDeviceId;
    public boolean wsConnected = false;
    /**
     * True while a setup attempt is waiting for onWSAvailable or for the timeout message;
     * ensureWebSocket refuses to start another attempt meanwhile.
     */
    public boolean setupPending = false;
    public boolean listenersRegistered = false;
    /**
     * Counts setup attempts since the last reset. The guard allows attempts while it is at most
     * 10, so attempts with counts 0 through 10 give 11 tries before attempts stop. Network or
     * proxy reconnects and socket results reset it to 0.
     */
    public int setupWebSocketCount = 0;
    public final ArrayList<InstantSharingListener> listeners = new ArrayList<>();

    private static final String TAG = "InstantSharingManager";
    private static final String NOTIFICATION_READY_FOR_SHOW_LIST = "ready_for_show_notification_list";
    private final static int MAX_TIMES_FOR_SETUP_WEBSOCKET = 10;

    /**
     * Double-checked creation: only the first caller's context is used, and later contexts are
     * ignored.
     */
    public static InstantSharingManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InstantSharingManager.class) {
                if (instance == null) {
                    instance = new InstantSharingManager(context);
                }
            }
        }
        return instance;
    }

    public InstantSharingManager(Context context) {
        this.context = context.getApplicationContext();
        pairingStore = DeviceHelper.getInstance();
        discoveryManager = MotoDiscoveryManager.getInstance(this.context);
        connectivityManager = ConnectivityManager2.getInstance(this.context);
        ReadyForServiceMgr.getInstance(this.context);
        rdpNetworkManager = RdpNetworkManager.getInstance(this.context);
        // The handler must exist before postEnabled runs below, because postEnabled sends its
        // message through it.
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        handler = new InstantSharingHandler(thread.getLooper());
        // With no stored value the feature defaults to enabled, so a fresh install runs the enable
        // path once the looper handles the message.
        boolean enabled = SharedPrefsHelper.getBoolean(this.context, "instant_sharing_enabled", true);
        postEnabled(enabled);
        MotoDesktopCoreManager.getInstance(context).addStateListener(new MotoDesktopCoreManager.OnCoreServiceConnectionListener() {
            @Override
            public void onCoreServiceConnected() {
                boolean isEnteredUI = InstantSharingManager.this.context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("entered_notification_editor_ui", false);
                int savedVersion = InstantSharingManager.this.context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getInt("default_selected_app_list_saved_version", 0);
                // The defaults are written again whenever the saved marker differs from 4000370,
                // and the marker is then updated so the defaults are written only once per marker
                // value.
                boolean isVersionChanged = savedVersion != 4000370;
                MotoDesktopLog.info("InstantSharingManager", "saveDefaultSelectedAppList isEnteredNotificationEditorUI=" + isEnteredUI + ", isVersionChanged=" + isVersionChanged);
                // Defaults are skipped once the user has opened the notification editor, so a list
                // the user edited is never replaced.
                if (!isEnteredUI && isVersionChanged) {
                    MotoDesktopLog.debug("InstantSharingManager", "updateR4Version");
                    SharedPreferences.Editor editor = InstantSharingManager.this.context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                    editor.putInt("default_selected_app_list_saved_version", 4000370);
                    editor.commit();
                    // Replaces the in-memory set with the defaults, then the block below merges
                    // back whatever the global setting holds, which is the list just saved or an
                    // earlier one.
                    Set<String> defaultSelectedSet = getDefaultSelectedAppSet();
                    MotoDesktopLog.info("InstantSharingManager", "saveDefaultSelectedAppList defaultSelectedSet=" + defaultSelectedSet);
                    saveShowListToSetting(InstantSharingManager.this.context, defaultSelectedSet);
                    notificationPackages.clear();
                    notificationPackages.addAll(defaultSelectedSet);
                }
                // The setting holds package names joined by commas, as written by
                // saveShowListToSetting; an empty or missing value adds nothing.
                String show = MotorolaSettingsCompat.getGlobalString(InstantSharingManager.this.context.getContentResolver(), NOTIFICATION_READY_FOR_SHOW_LIST);
                MotoDesktopLog.debug(TAG, "onCoreServiceConnected showNotification :" + show);
                if (!TextUtils.isEmpty(show)) {
                    String[] list = show.split(",");
                    int len = list.length;
                    for (int i = 0; i < len; i++) {
                        String pkgName = list[i];
                        notificationPackages.add(pkgName);
                    }
                }
            }

            @Override
            public void onCoreServiceDisconnected() {

            }

            @Override
            public void onCoreBindingDied() {

            }
        });
    }

    public final void notifyUnPaired() {
        synchronized (listeners) {
            for (InstantSharingListener listener : listeners) {
                listener.onUnPaired();
            }
        }
    }

    /**
     * The paired state and id are read once before the lock, so every listener in this pass gets
     * the same answer even if the fields change meanwhile.
     */
    public final void notifyPairingChanged() {
        boolean isPaired = isPaired();
        String pairedDeviceId = this.pairedDeviceId;
        synchronized (listeners) {
            for (InstantSharingListener listener : listeners) {
                if (isPaired) {
                    listener.onPaired(pairedDeviceId);
                } else {
                    listener.onUnPaired();
                }
            }
        }
    }

    /**
     * Example: null, "" and "none" all give false; any other string gives true.
     */
    public final boolean isPaired() {
        return !TextUtils.isEmpty(pairedDeviceId) && !pairedDeviceId.equals("none");
    }

    /**
     * Idempotent through listenersRegistered, so callers on the enable, unpair and pairing paths
     * can call it without checking first. The discovery list and the USB proxy list are edited
     * under the locks those managers use for them.
     */
    public final void initListeners() {
        if (listenersRegistered) {
            return;
        }
        MotoDesktopLog.debug(TAG, "initListeners");
        listenersRegistered = true;
        connectivityManager.addServiceListener(997, connectivityListener);
        synchronized (discoveryManager) {
            discoveryManager.deviceListListeners.add(deviceListListener);
        }
        rdpNetworkManager.addWifiStateListener(wifiStateListener);
        rdpNetworkManager.addUsbStateListener(usbStateListener);
        synchronized (rdpNetworkManager.listenerLock) {
            rdpNetworkManager.usbProxyStateListeners.add(usbProxyStateListener);
        }
    }

    public final void deInitListeners() {
        if (!listenersRegistered) {
            return;
        }
        MotoDesktopLog.debug(TAG, "deInitListeners");
        listenersRegistered = false;
        // Unregistration for service id 997 is posted to the connectivity manager's own handler,
        // so it runs later on that thread rather than during this call.
        connectivityManager.executeHandler.post(new UnregisterListenerRunnable(connectivityManager, 997));
        synchronized (discoveryManager) {
            discoveryManager.deviceListListeners.remove(deviceListListener);
        }
        rdpNetworkManager.removeWifiStateListener(wifiStateListener);
        rdpNetworkManager.removeUsbStateListener(usbStateListener);
        synchronized (rdpNetworkManager.listenerLock) {
            rdpNetworkManager.usbProxyStateListeners.remove(usbProxyStateListener);
        }
    }

    /**
     * Clears the pending flag and drops any queued timeout so that the next ensureWebSocket call
     * may start a fresh attempt.
     */
    public final void cancelWebSocketSetup() {
        setupPending = false;
        handler.removeMessages(MSG_SETUP_WEBSOCKET_TIMEOUT);
    }

    /**
     * Starts one socket setup attempt toward pairedClient and arms a timeout that retries,
     * stopping once connected, while an attempt is pending, with no client, or after the attempt
     * limit.
     */
    public final void ensureWebSocket() {
        if (wsConnected
                || pairedClient == null
                || setupPending
                || setupWebSocketCount > MAX_TIMES_FOR_SETUP_WEBSOCKET) {
            return;
        }

        MotoDesktopLog.info(TAG, "ensureWebSocket mSetupWebSocketCount:" + setupWebSocketCount);

        setupPending = true;
        setupWebSocketCount++;
        // An empty payload is sent to the paired client to trigger the connection; success or
        // failure comes back through connectivityListener as a MSG_WS_AVAILABLE message.
        connectivityManager.sendDataWithSource(pairedClient, "", false, false);
        handler.removeMessages(MSG_SETUP_WEBSOCKET_TIMEOUT);
        // The delay is in milliseconds, so an attempt with no answer is retried after 70 seconds
        // through MSG_SETUP_WEBSOCKET_TIMEOUT.
        handler.sendEmptyMessageDelayed(MSG_SETUP_WEBSOCKET_TIMEOUT, 70000L);
    }

    /**
     * Returns false when either id is empty; otherwise the pairing store decides whether the two
     * ids refer to the same device.
     */
    public final boolean isPairedClient(RemoteClient client) {
        String receivedDeviceId = client.getRealDeviceId();
        if (TextUtils.isEmpty(pairedDeviceId) || TextUtils.isEmpty(receivedDeviceId)) {
            return false;
        }
        boolean isPaired = pairingStore.isSameDevice(pairedDeviceId, receivedDeviceId);
        return isPaired;
    }

    private final static int MSG_NOTIFY_DEV_LIST = 1001;
    private final static int MSG_SET_ENABLED = 1002;
    private final static int MSG_NTF_UNPAIR = 1003;
    private final static int MSG_SETUP_WEBSOCKET_TIMEOUT = 1004;
    private final static int MSG_SET_PAIRED = 1005;
    private final static int MSG_WS_AVAILABLE = 1006;

    /**
     * Runs on the manager's own HandlerThread, so the cases below never overlap with one another.
     */
    public final class InstantSharingHandler extends Handler {
        public InstantSharingHandler(Looper l) {
            super(l);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_NOTIFY_DEV_LIST: {
                    List<DeviceBean> devList = (List) msg.obj;
                    // A null list is ignored and leaves pairedClient as it was; a non-null list
                    // with no match clears pairedClient.
                    if (devList != null) {
                        RemoteClient selectedClient = null;
                        // Takes the first listed device whose resolved real id matches the paired
                        // id; later matches are not checked.
                        for (DeviceBean d : devList) {
                            String pairedId = pairingStore.getRealDeviceId(d.getDeviceId());
                            if (!TextUtils.isEmpty(pairedId) && pairingStore.isSameDevice(pairedId, pairedDeviceId)) {
                                selectedClient = d.getRemoteClient();
                                break;
                            }
                        }
                        if (selectedClient != null) {
                            // The client is replaced and wsConnected reset only when the matched
                            // device differs from the current one, so repeated list updates for
                            // the same device keep an open socket marked as connected.
                            if (pairedClient == null
                                    || !pairingStore.isSameDevice(selectedClient.getRealDeviceId(), pairedClient.getRealDeviceId())) {
                                // A clone is stored and retagged with service id 997, so changing
                                // the service id does not alter the DeviceBean's own client.
                                pairedClient = selectedClient.clone();
                                pairedClient.setServiceId(997);
                                wsConnected = false;
                            }
                            ensureWebSocket();
                        } else {
                            pairedClient = null;
                        }
                    }
                    break;
                }
                case MSG_SET_ENABLED: {
                    // The handler acts only on a real change, so posting the current value again
                    // neither saves nor notifies.
                    boolean enabled = (boolean) msg.obj;
                    if (InstantSharingManager.this.enabled != enabled) {
                        InstantSharingManager.this.enabled = enabled;
                        SharedPrefsHelper.putBoolean(context, "instant_sharing_enabled", enabled);
                        if (enabled) {
                            MotoDesktopLog.info(TAG, "init");
                            String deviceId = "";
                            try {
                                KeyGenParameterSpec keySpec = MasterKeys.AES256_GCM_SPEC;
                                String prefsName = FeatureFlags.prefsName;
                                // The paired id is read from the same encrypted preferences that
                                // setPairedDeviceId writes; on any exception deviceId stays empty
                                // and the fallback below applies.
                                SharedPreferences sharedPref = EncryptedSharedPreferences.create(prefsName, MasterKeys.getOrCreate(keySpec), context,
                                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                                deviceId = sharedPref.getString("ins_sharing_paired_device_id", "");
                            } catch (Exception e) {
                                MotoDesktopLog.warn(TAG, "getPairedDeviceId exception:" + e.toString());
                            }
                            if (!TextUtils.isEmpty(deviceId)) {
                                pairedDeviceId = deviceId;
                                // A stored id that matches no known paired device is replaced by
                                // the first paired device and saved. Example: stored "B" with
                                // paired devices [A, C] becomes "A".
                                if (!"none".equals(deviceId) && pairingStore.pairedDevices != null && pairingStore.pairedDevices.size() > 0) {
                                    boolean existingPairedDevice = false;
                                    for (PairedDevice pd : (ArrayList<PairedDevice>) pairingStore.pairedDevices) {
                                        if (pairingStore.isSameDevice(pairedDeviceId, pd.deviceId)) {
                                            existingPairedDevice = true;
                                            break;
                                        }
                                    }
                                    if (!existingPairedDevice) {
                                        MotoDesktopLog.warn(TAG, "paired device doesn't exist");
                                        pairedDeviceId = ((PairedDevice) pairingStore.pairedDevices.get(0)).deviceId;
                                        setPairedDeviceId(context, pairedDeviceId);
                                    }
                                }
                            } else if (pairingStore.pairedDevices != null && pairingStore.pairedDevices.size() > 0) {
                                pairedDeviceId = ((PairedDevice) pairingStore.pairedDevices.get(0)).deviceId;
                                setPairedDeviceId(context, pairedDeviceId);
                            }
                            MotoDesktopLog.debug(TAG, "initPairedDevice: " + pairedDeviceId);
                            notifyPairingChanged();
                            // Listeners are registered when no device is chosen yet or a real
                            // device is paired; a stored "none" leaves them unregistered.
                            if (TextUtils.isEmpty(pairedDeviceId)
                                    || isPaired()) {
                                initListeners();
                            }
                        } else {
                            MotoDesktopLog.info(TAG, "deInit");
                            deInitListeners();
                        }
                        // Re-reads the field so that listeners are told the value this case has
                        // just applied.
                        boolean realEnabled = InstantSharingManager.this.enabled;
                        synchronized (listeners) {
                            for (InstantSharingListener listener : listeners) {
                                listener.onEnabled(realEnabled);
                            }
                        }
                    }
                    break;
                }
                case MSG_NTF_UNPAIR: {
                    RemoteClient client = (RemoteClient) msg.obj;
                    if (isPairedClient(client)) {
                        MotoDesktopLog.info(TAG, "onNotifyUnPair");
                        MotoDesktopLog.info(TAG, "handleDeviceUnpaired");
                        // Unless the id is "none", the pairing is cleared in memory and in
                        // storage, and listeners are kept registered so that a device can be
                        // picked up later. Listeners get onUnPaired in both cases.
                        if (!"none".equals(pairedDeviceId)) {
                            pairedDeviceId = null;
                            pairedClient = null;
                            setPairedDeviceId(context, "");
                            initListeners();
                        }
                        notifyUnPaired();
                    }
                    break;
                }
                case MSG_SETUP_WEBSOCKET_TIMEOUT: {
                    // The expired attempt is cleared first; otherwise setupPending would still be
                    // true and ensureWebSocket would return at once.
                    cancelWebSocketSetup();
                    MotoDesktopLog.debug(TAG, "Try to setup ws");
                    ensureWebSocket();
                    break;
                }
                case MSG_SET_PAIRED: {
                    setPairedRealDeviceId((String) msg.obj);
                    break;
                }
                case MSG_WS_AVAILABLE: {
                    RemoteClient client = (RemoteClient) msg.obj;
                    // arg1 carries the result: connectivityListener posts 1 from onWSAvailable and
                    // 0 from onFailure.
                    boolean isAvailable = msg.arg1 == 1;
                    if (isAvailable) {
                        // When nothing is paired yet, the first client whose socket becomes
                        // available is adopted as the paired device.
                        if (TextUtils.isEmpty(pairedDeviceId)) {
                            setPairedRealDeviceId(client.getRealDeviceId());
                        }
                        if (isPairedClient(client)) {
                            MotoDesktopLog.info(TAG, "onWSAvailable");
                            setupWebSocketCount = 0;
                            wsConnected = true;
                            cancelWebSocketSetup();
                        }
                    } else if (isPairedClient(client) || pairingStore.isSameDevice(client.getRealDeviceId(), null)) {
                        MotoDesktopLog.info(TAG, "onFailure");
                        wsConnected = false;
                        setupWebSocketCount = 0;
                        cancelWebSocketSetup();
                        ensureWebSocket();
                    }
                    break;
                }
            }
        }
    }

    public InstantSharingHandler handler;
    public final MotoDiscoveryManager.DeviceListListener deviceListListener = new MotoDiscoveryManager.DeviceListListener() {
        @Override
        public void onDeviceListChanged(List<DeviceBean> devList) {
            // The incoming list is copied so that the handler thread loops over its own list
            // instead of the caller's.
            List<DeviceBean> newDevList = new ArrayList<>(devList);
            handler.sendMessage(handler.obtainMessage(MSG_NOTIFY_DEV_LIST, newDevList));
        }
    };

    public final ServiceListener connectivityListener = new ServiceListener() {
        @Override
        public void onNotifyUnPair(RemoteClient client) {
            handler.sendMessage(handler.obtainMessage(MSG_NTF_UNPAIR, client));
        }

        @Override
        public void onFailure(RemoteClient client, int error, String detail) {
            handler.sendMessage(handler.obtainMessage(MSG_WS_AVAILABLE, 0, 0, client));
        }

        @Override
        public void onMessage(RemoteClient client, String message) {

        }

        @Override
        public void onWSAvailable(RemoteClient client) {
            handler.sendMessage(handler.obtainMessage(MSG_WS_AVAILABLE, 1, 0, client));
        }
    };
    /**
     * Each of these three listeners only resets the attempt counter when its link reports
     * connected, so setup can resume after the limit was reached; none of them starts an attempt.
     */
    public final DevicePairingListener wifiStateListener = new DevicePairingListener() {
        @Override
        public void onWifiStateChanged() {
            if (rdpNetworkManager.wifiConnected) {
                setupWebSocketCount = 0;
            }
        }
    };
    public final RdpNetworkManager.UsbStateListener usbStateListener = new RdpNetworkManager.UsbStateListener() {
        @Override
        public void onUsbStateChanged() {
            if (rdpNetworkManager.usbConnected) {
                setupWebSocketCount = 0;
            }
        }
    };
    public final RdpNetworkManager.UsbProxyStateListener usbProxyStateListener
            = new RdpNetworkManager.UsbProxyStateListener() {
        @Override
        public void onUsbProxyStateChanged(boolean connected) {
            if (connected) {
                setupWebSocketCount = 0;
            }
        }
    };

    /**
     * Switches pairing to a new device id: returns early if the store sees it as the same device,
     * otherwise sends onUnPaired for a real previous pairing, drops the old client, saves the new
     * id, sets registration to match the new state, and tells listeners of the result.
     */
    public final void setPairedRealDeviceId(String deviceId) {
        if (pairingStore.isSameDevice(pairedDeviceId, deviceId)) {
            return;
        }

        MiscUtils.logDebug("handleSetPairedRealDeviceId: ", deviceId, TAG);

        if (!TextUtils.isEmpty(pairedDeviceId) && !"none".equals(pairedDeviceId)) {
            notifyUnPaired();
        }

        pairedClient = null;
        pairedDeviceId = deviceId;
        setPairedDeviceId(context, deviceId);

        if (isPaired()) {
            initListeners();
        } else {
            deInitListeners();
        }

        notifyPairingChanged();
    }

    public ConnectivityManager2 connectivityManager;

    /**
     * Null is stored as an empty string. Any exception from the encrypted store is logged and the
     * write is lost.
     */
    public static void setPairedDeviceId(Context context, String id) {
        try {
            if (null == id) {
                id = "";
            }
            KeyGenParameterSpec keySpec = MasterKeys.AES256_GCM_SPEC;
            String prefsName = FeatureFlags.prefsName;
            SharedPreferences sharedPref = EncryptedSharedPreferences.create(prefsName, MasterKeys.getOrCreate(keySpec), context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("ins_sharing_paired_device_id", id);
            editor.commit();
        } catch (Exception e) {
            MotoDesktopLog.warn(TAG, "setPairedDeviceId exception:" + e.toString());
        }
    }

    @NonNull
    public final Set<String> getDefaultSelectedAppSet() {
        Set<String> defaultSelectedSet = new HashSet<>();

        final UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        if (userManager != null) {
            final List<UserHandle> profiles = userManager.getUserProfiles();
            if (profiles != null) {
                MotoDesktopLog.debug(TAG, "saveDefaultSelectedAppList profiles=" + profiles);
                for (UserHandle profile : profiles) {
                    int userId = profile.getIdentifier();
                    if (userManager.isUserRunning(profile)) {
                        LogFormatter.logValue("saveDefaultSelectedAppList userId=", userId, TAG);
                        if (userManager.isManagedProfile(userId)) {
                            defaultSelectedSet.addAll(Arrays.asList(context.getResources().getStringArray(R.array.notification_wp_default_sel_list)));
                        } else {
                            defaultSelectedSet.addAll(Arrays.asList(context.getResources().getStringArray(R.array.notification_default_sel_list)));
                        }
                    } else {
                        LogFormatter.logValue("saveDefaultSelectedAppList isUserRunning false, userId=", userId, TAG);
                    }
                }
            }
        }

        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        String defaultDialerPackage = telecomManager.getDefaultDialerPackage();
        defaultSelectedSet.add(defaultDialerPackage);

        return defaultSelectedSet;

    }

    /**
     * Joins the set with commas in its iteration order, so the saved order is not fixed. Example:
     * {a, b} gives "a,b", and an empty set saves an empty string.
     */
    public final void saveShowListToSetting(Context context, Set<String> defaultSelectedSet) {
        StringBuffer sb = new StringBuffer();
        for (String packageName : defaultSelectedSet) {
            if(sb.toString().isEmpty()) {
                sb.append(packageName);
            } else {
                sb.append("," + packageName);
            }
        }
        MotoDesktopLog.debug(TAG, "saveShowListToSetting sb.toString() = " + sb.toString());
        MotoDesktopCoreManager.getInstance(context).putMotoSettingString(NOTIFICATION_READY_FOR_SHOW_LIST, sb.toString());
    }

    /**
     * Sets the flag that permanently stops onCoreServiceConnected from rewriting the default
     * notification list.
     */
    public final void setEnteredNotificationEditorUI(Context context) {
        MotoDesktopLog.debug(TAG, "setEnteredNotificationEditorUI");
        SharedPreferences sharedPreferences = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("entered_notification_editor_ui", true);
        edit.commit();
    }

    /**
     * Toggling happens on the handler thread; callers return before the change is applied.
     */
    public final void postEnabled(boolean enabled) {
        handler.sendMessage(handler.obtainMessage(MSG_SET_ENABLED, enabled));
    }

    public interface INtfPkgSetListener {
        void onChanged();
    }

    /**
     * Filled when the core service connects: the defaults are saved when needed, then the names
     * from the global setting are added. Duplicates collapse because it is a set.
     */
    public HashSet notificationPackages = new HashSet<>();

    public INtfPkgSetListener pkgSetListener;

    public interface InstantSharingListener {
        void onEnabled(boolean enabled);

        void onPaired(String deviceId);

        void onUnPaired();
    }

}
