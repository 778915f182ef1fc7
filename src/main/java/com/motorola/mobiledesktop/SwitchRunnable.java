/*
 * Carries a kind code, a target object and one boolean. When run, it casts the target to the type
 * that kind expects and applies the boolean to it. Kinds 0 to 13 reach different components: list
 * and window UI, auto-connect bookkeeping, an IoT database refresh, status fetches, login-change
 * propagation, scan control, audio pause flags and telemetry events. Any other kind does nothing.
 * The constructor does no checking, so a target of the wrong type fails with ClassCastException
 * only when run executes.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;

import com.lenovo.hec.vault.window.WindowState;
import com.lenovo.hec.vault.window.main.BaseWindow;
import com.motorola.mobiledesktop.XiaoTianCards.BaseListAdapter;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;
import com.motorola.mobiledesktop.desktop.settings.share.UnionShareSwitchActivity;
import com.motorola.mobiledesktop.iot.bean.IotPairingRequest;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.qs.ui.QuickSettingOnlineFragment;
import com.motorola.readyfor.settings.NotificationsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/* Delivers a boolean update to one of several targets, selected by kind. */
public final class SwitchRunnable implements Runnable {
    /**
     * Selects the branch in run and must agree with the runtime type of target.
     */
    public final int kind;
    public final Object target;
    /**
     * Its meaning depends on kind, for example visibility, login state, forced refresh, idle,
     * recording or success.
     */
    public final boolean flag;

    public SwitchRunnable(int kind, boolean flag, Object target) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Assigned on every path through the bonded-device lookup in kind 3 and read only there.
        boolean bondedFailed;
        // Stays false in kind 12 unless a display reports mIsChromecast, so an unknown display
        // counts as the other type.
        boolean isChromecast = false;
        switch (this.kind) {
            case 0:
                BaseListAdapter.updateStopConnectUi((BaseListAdapter.BaseViewHolder) this.target, this.flag);
                return;
            case 1:
                ((BaseWindow) this.target).updateWindowState(new WindowState.Hided(this.flag, true));
                return;
            case 2:
                RemoteClientManager remoteClientManager = (RemoteClientManager) this.target;
                // Cleared on every run of this kind, whatever the flag; the log line appears only
                // when there was something to remove.
                ConcurrentHashMap autoConnectMap = remoteClientManager.autoConnectTimes;
                if (!autoConnectMap.isEmpty()) {
                    MotoDesktopLog.debug("DeviceStateListRepository", "clearAndTriggerAutoConnect");
                    autoConnectMap.clear();
                }
                // Only a true flag rebuilds the auto-connect list; false just resets the map
                // above.
                if (this.flag) {
                    ArrayList autoConnectList = remoteClientManager.autoConnectBlocklist;
                    autoConnectList.clear();
                    ArrayList clients = remoteClientManager.connectivityManager2.getConnectedClients(0, true);
                    // Keeps each paired device that has no connected client with the same real id.
                    // For example, paired A and B with only A connected leaves the list as [B].
                    l1: for (PairedDevice deviceRecord : (ArrayList<PairedDevice>) DeviceHelper.getInstance().getPairedDevices()) {
                        java.util.Iterator it = clients.iterator();
                        while (it.hasNext()) {
                            // TextUtils.equals treats two nulls as equal, so a paired device with
                            // a null id is skipped when any connected client also has a null id.
                            if (TextUtils.equals(deviceRecord.realDeviceId, ((RemoteClient) it.next()).getRealDeviceId())) {
                                // The labeled continue moves to the next paired device as soon as
                                // a match is found, which skips the enable-and-add steps.
                                continue l1;
                            }
                        }
                        String deviceId = deviceRecord.realDeviceId;
                        // Auto-connect is turned on for each listed device before it is added, so
                        // no listed device keeps the setting off.
                        if (!Utils.isAutoConnectEnabled(deviceId)) {
                            Utils.setAutoConnectEnabled(deviceId, true);
                        }
                        autoConnectList.add(deviceId);
                    }
                    MotoDesktopLog.debug("DeviceStateListRepository", "BackToForeground autoConnect list:" + autoConnectList);
                    return;
                }
                return;
            case 3:
                IotDeviceManager iotDeviceManager = (IotDeviceManager) this.target;
                Context context = iotDeviceManager.context;
                // Three guards run in order: the debug setting, listener readiness, then whether
                // an update already succeeded. A true flag bypasses only the third, which forces a
                // rebuild.
                if (!Utils.isRf20IotDebugEnabled(context)) {
                    MotoDesktopLog.debug("IotDeviceManager", "Don't update IoT DB due to IotDebug is disabled.");
                    return;
                }
                if (!iotDeviceManager.listening.get()) {
                    MotoDesktopLog.debug("IotDeviceManager", "IoT Json manager is not ready.");
                    return;
                }
                if (iotDeviceManager.initialized && !this.flag) {
                    MotoDesktopLog.debug("IotDeviceManager", "IoT DB has already been updated.");
                    return;
                }
                MotoDesktopLog.info("IotDeviceManager", "Begin update IoT DB.");
                BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService("bluetooth")).getAdapter();
                DatabaseManager dbManager = DatabaseManager.getInstance(context);
                List devices;
                try {
                    // A blocking read of all stored IoT devices; any exception is logged and
                    // replaced by an empty list, so the steps below still run.
                    KeyHasher iotDeviceDao = ((AppDatabase) dbManager.database).getIotDeviceDao();
                    DatabaseQueryFunction query = new DatabaseQueryFunction(5);
                    devices = (List) RoomQueryHelper.performBlocking((AppDatabase_Impl) iotDeviceDao.first, true, false, query);
                } catch (Exception e) {
                    MotoDesktopLog.error("DBManager", "getAllIotDevices error!", e);
                    devices = new ArrayList<>();
                }
                // Bonded devices are consulted only when an adapter exists, is enabled and
                // permissions are held. Otherwise the stored list is loaded as is and initialized
                // stays false.
                if (adapter != null && adapter.isEnabled() && BleUtils.hasBluetoothPermissions(context)) {
                    try {
                        Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
                        // A null bonded set is treated as a failure, just like SecurityException
                        // below, and falls back to the database contents.
                        if (bondedDevices == null) {
                            bondedFailed = true;
                        } else if (devices == null || devices.isEmpty()) {
                            MotoDesktopLog.info("IotDeviceManager", "InitIotDeviceDb.");
                            for (BluetoothDevice bluetoothDevice : bondedDevices) {
                                if (IotDeviceManager.isSupportedDevice(bluetoothDevice)) {
                                    IotPairingRequest iotPairingRequest = new IotPairingRequest(bluetoothDevice, true, 0);
                                    iotDeviceManager.handler.obtainMessage(1000, iotPairingRequest).sendToTarget();
                                }
                            }
                            bondedFailed = false;
                        } else {
                            // With both lists available, the stored entries are reconciled against
                            // the bonded set.
                            iotDeviceManager.refreshIotDeviceDb(bondedDevices, devices);
                            bondedFailed = false;
                        }
                    } catch (SecurityException e) {
                        MotoDesktopLog.warn("IotDeviceManager", "Get bonded devices exception:" + e.getMessage());
                        bondedFailed = true;
                    }
                    if (bondedFailed) {
                        iotDeviceManager.loadFromIotDevicesDb(devices);
                        MotoDesktopLog.info("IotDeviceManager", "End update IoT DB: Get bonded device faild.");
                        return;
                    }
                    // Set only after a successful bonded read, so a failed attempt is retried on
                    // the next run even with a false flag.
                    iotDeviceManager.initialized = true;
                    MotoDesktopLog.info("IotDeviceManager", "End update IoT DB.");
                    return;
                }
                iotDeviceManager.loadFromIotDevicesDb(devices);
                MotoDesktopLog.info("IotDeviceManager", "End update IoT DB: BT is OFF or no ble permission.");
                return;
            case 4:
                boolean countFetch = this.flag;
                IotStatusManager2 iotStatusManager = (IotStatusManager2) this.target;
                // A true flag counts this fetch before the request is attempted, so the count
                // grows even when the client is not ready.
                if (countFetch) {
                    iotStatusManager.increaseCaListFetchCount();
                }
                // The request is sent only when checkAndUpdateClient returns true and the client
                // is non-null; otherwise a warning is logged.
                if (iotStatusManager.checkAndUpdateClient() && iotStatusManager.deviceStatusClient != null) {
                    MotoDesktopLog.debug("IotStatusManager", "getCaList");
                    iotStatusManager.deviceStatusClient.getLatestCaList();
                    return;
                } else {
                    MotoDesktopLog.warnNoDetail("IotStatusManager", "getCalist failed due to sdk is not ready.");
                    return;
                }
            case 5:
                com.motorola.smartconnect.connectivity.services.McpServiceHelper mcpServiceHelper = (com.motorola.smartconnect.connectivity.services.McpServiceHelper) this.target;
                boolean loggedIn = this.flag;
                Context helperContext = mcpServiceHelper.context;
                MotoDesktopLog.debug("MCPServiceHelper", "lenovoIdStatusChanged login:" + loggedIn + ", userId:" + LenovoIdManager.getInstance(helperContext).getUserId());
                // This task is queued on the executor, so it may run after the provider update and
                // notification below.
                mcpServiceHelper.executor.execute(new ConnectivityTask2(mcpServiceHelper, 0));
                helperContext.getContentResolver().update(Uri.parse("content://com.motorola.smartconnect.McpServerProvider/updateResources"), null, null);
                helperContext.getContentResolver().notifyChange(Uri.parse("content://com.motorola.smartconnect.McpServerProvider/userId"), null);
                // Applies IndexedBiConsumer(21) to every session entry, after both provider calls.
                mcpServiceHelper.sessions.forEach(new IndexedBiConsumer(21));
                return;
            case 6:
                int defaultValue = NotificationsActivity.DEFAULT_VALUE;
                ((NotificationsActivity) this.target).updateSwitch(this.flag);
                return;
            case 7:
                ConnectionHelper connectionHelper = (ConnectionHelper) this.target;
                // Stored before any decision, so later code sees the new visibility.
                connectionHelper.appVisible = this.flag;
                LogHelper.appendAndLog(new StringBuilder("setAppVisible mAppVisible:"), "QuickDeviceScanner", connectionHelper.appVisible);
                // When visible, the pending scan callback is cancelled but the background device
                // id and scan state are left alone.
                if (connectionHelper.appVisible) {
                    connectionHelper.handler.removeCallbacks(connectionHelper.scanRunnable);
                    return;
                }
                LogUtil.appendAndLog(new StringBuilder("setAppVisible mBgConnectDeviceId:"), connectionHelper.bgConnectDeviceId, "QuickDeviceScanner");
                // When hidden with no background device id, the callback is cancelled, the id is
                // cleared and scanning stops; with an id set, scanning continues.
                if (TextUtils.isEmpty(connectionHelper.bgConnectDeviceId)) {
                    connectionHelper.handler.removeCallbacks(connectionHelper.scanRunnable);
                    MotoDesktopLog.debug("QuickDeviceScanner", "stopScan");
                    connectionHelper.bgConnectDeviceId = null;
                    connectionHelper.stopScan();
                    return;
                }
                return;
            case 8:
                QuickSettingOnlineFragment.dispatchUsingState((QuickSettingOnlineFragment) this.target, this.flag);
                return;
            case 9:
                StateHolder4 stateHolder4 = (StateHolder4) this.target;
                // getClass() here only forces a NullPointerException when the target is null.
                stateHolder4.getClass();
                boolean idle = this.flag;
                LogHelper.appendAndLog(new StringBuilder("OnIdle: "), "RFAudioManager", idle);
                com.motorola.mobiledesktop.audio.RFAudioManager rFAudioManager = (com.motorola.mobiledesktop.audio.RFAudioManager) stateHolder4.value;
                // updatePauseState runs only when the idle flag actually changes, so repeated
                // identical reports do nothing.
                if (rFAudioManager.isIdle != idle) {
                    rFAudioManager.isIdle = idle;
                    com.motorola.mobiledesktop.audio.RFAudioManager.updatePauseState(rFAudioManager);
                    return;
                }
                return;
            case 10:
                ConfigCallback sharedStateHolder2 = (ConfigCallback) this.target;
                sharedStateHolder2.getClass();
                boolean recording = this.flag;
                LogHelper.appendAndLog(new StringBuilder("recording active: "), "RFAudioManager", recording);
                com.motorola.mobiledesktop.audio.RFAudioManager rFAudioManager2 = (com.motorola.mobiledesktop.audio.RFAudioManager) sharedStateHolder2.target;
                // The same change-only rule as the idle case, applied to the recording flag.
                if (rFAudioManager2.isRecordingActive != recording) {
                    rFAudioManager2.isRecordingActive = recording;
                    com.motorola.mobiledesktop.audio.RFAudioManager.updatePauseState(rFAudioManager2);
                    return;
                }
                return;
            case 11:
                ((com.motorola.readyfor.remotedesktop.ScreenShareView) this.target).binding.actionButton.setEnabled(this.flag);
                return;
            case 12:
                Analytics2 telemetryManager = (Analytics2) this.target;
                telemetryManager.getClass();
                boolean success = this.flag;
                LogHelper.appendAndLog(new StringBuilder("triggerWfdSession:"), "TelemetryManager", success);
                MotoWifiDisplay motoWifiDisplay = telemetryManager.pendingDisplay;
                // A pending display takes priority. Otherwise the connected display is queried
                // only on success, so a failure with no pending display is logged as the non-cast
                // type.
                if (motoWifiDisplay != null) {
                    isChromecast = motoWifiDisplay.mIsChromecast;
                } else if (success) {
                    MotoWifiDisplay display = telemetryManager.displayController.getConnectedWifiDisplay();
                    if (display != null) {
                        isChromecast = display.mIsChromecast;
                    }
                }
                // One of four events is chosen by success and display type; for example, success
                // with the cast flag set logs su_chrca.
                if (success) {
                    if (isChromecast) {
                        telemetryManager.logEvent("su_chrca");
                    } else {
                        telemetryManager.logEvent("su_mirca");
                    }
                } else if (isChromecast) {
                    telemetryManager.logEvent("fa_chrca");
                } else {
                    telemetryManager.logEvent("fa_mirca");
                }
                // Cleared after every result, so the next result does not reuse this display.
                telemetryManager.pendingDisplay = null;
                return;
            case 13:
                ((Switch) ((UnionShareSwitchActivity) this.target).binding.context).setChecked(this.flag);
                return;
            default:
                return;
        }
    }
}
