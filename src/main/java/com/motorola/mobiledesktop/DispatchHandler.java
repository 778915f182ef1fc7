package com.motorola.mobiledesktop;

import java.util.ArrayList;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.motorola.mobiledesktop.iot.IotJsonManager;
import com.motorola.mobiledesktop.iot.bean.IotDeviceBean;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.readyforassist.application.GlobalApp;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.service.AppStreamHelper;
import com.motorola.readyforassist.service.RfaListServiceHelper;

/**
 * One handler that serves several owner types. kind selects both the owner's cast and the meaning
 * of each what code; a kind's owner only posts the codes its case reads. Kinds whose owner only
 * uses the handler for its queue (posting Runnables, removeMessages) have no case. A mismatched
 * kind fails with ClassCastException.
 */
public final class DispatchHandler extends Handler {
    public final Object owner;
    public final int kind;

    public DispatchHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.owner = owner;
    }

    public DispatchHandler(Object owner, int kind) {
        this(owner, Looper.getMainLooper(), kind);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (kind) {
            case 0: {
                // 100: the heartbeat check AppStreamHelper.sendHeartbeat scheduled for the device
                // in the message data; it sends the next heartbeat and schedules the next check.
                if (msg.what == 100) {
                    Bundle data = msg.getData();
                    DeviceBean deviceBean = data.getParcelable("device_bean");
                    if (deviceBean != null) {
                        ((AppStreamHelper) owner).resumeHeartbeat(deviceBean);
                    }
                }
                return;
            }
            case 1: {
                RfaListServiceHelper helper = (RfaListServiceHelper) owner;
                if (msg.what == 1) {
                    // The app list fetch got no answer within a minute: the fetch slot is freed and
                    // the listeners are told it failed.
                    AssistLog.logInfo("RfaListServiceHelper", "fetch app list timeout:" + helper.fetchingDeviceId);
                    helper.notifyListenersFailed(101, helper.fetchingDeviceId);
                } else if (msg.what == 2) {
                    // The running app request to device obj got no answer.
                    helper.pendingRequestDevices.remove((String) msg.obj);
                }
                return;
            }
            case 4:
                ((BaseDeviceAdvertise) owner).handleMessage(msg);
                return;
            case 7: {
                BleScanController controller = (BleScanController) owner;
                switch (msg.what) {
                    case 1:
                        BleScanController.onScanResult(controller, (ScanResult) msg.obj);
                        return;
                    case 2:
                        // Posted 2 minutes after a scan starts; the scan and its clients stay.
                        BleLogKt.debug("BleDeviceDiscovery", "handleScanTimeOut 2 min later, no device found");
                        return;
                    case 4:
                        BleLogKt.debug("BleDeviceDiscovery", "handleScanFailed");
                        controller.notifyAllClients(5);
                        return;
                    case 7:
                        BleLogKt.debug("BleDeviceDiscovery", "handleScanNoDevice");
                        ((CachedBleDeviceManager) controller.scanResultStore).clearAll();
                        controller.notifyAllClients(0);
                        return;
                    default:
                        BleLogKt.error("BleDeviceDiscovery", "received an unkown message : " + msg.what);
                        return;
                }
            }
            case 11:
                // 4096: the app stream connection did not come up within 5 s; the dialog closes.
                if (msg.what == 4096) {
                    MotoDesktopLog.debug("DeviceConnectingDialogActivity", "connecting timeout");
                    ((Activity) owner).finish();
                }
                return;
            case 16: {
                // Owner: the file union switch manager (ChainedSignatureHelper). 1: the switch went
                // unused for 10 minutes and is turned off.
                if (msg.what == 1) {
                    MotoDesktopLog.debug("FileUnionSwitchManager", "switch unused for 10 minutes, turn off");
                    MotoDiscoveryManager.getInstance(GlobalApp.appContext).setFileUnionEnabled(false);
                }
                return;
            }
            case 20: {
                InstantSharingManager manager = (InstantSharingManager) owner;
                if (msg.what == 1002) {
                    // arg1: enabled, arg2: type (1 notifications, 2 clipboard), obj: whether the user made the change.
                    boolean enabled = msg.arg1 == 1;
                    MotoDesktopLog.debug("InstantSharingManager", "state changed type:" + msg.arg2 + ", enabled:" + enabled + ", inhibit:" + msg.obj);
                    if (msg.arg2 == 1) {
                        manager.ntfEnabled = enabled;
                    } else if (msg.arg2 == 2) {
                        manager.clipboardEnabled = enabled;
                    }
                    manager.notifyRefreshTargets();
                    // obj marks the user's own change: it is kept as the feature's stored choice, which
                    // updateNtfEnabled / updateClipboardEnabled read back; the sync listeners hear of every change.
                    if (Boolean.TRUE.equals(msg.obj)) {
                        SharedPrefsHelper.putBoolean(manager.appContext, msg.arg2 == 1 ? "instant_sharing_enabled_ntf" : "instant_sharing_enabled_clipboard", enabled);
                    }
                    {
                        ArrayList<FexListener> listeners;
                        synchronized (manager.syncListeners) {
                            listeners = new ArrayList<>(manager.syncListeners);
                        }
                        for (FexListener listener : listeners) {
                            listener.onEnabled(msg.arg2, enabled);
                        }
                    }
                } else if (msg.what == 1005) {
                    manager.updateDisabledDevice(msg.arg1, (String) msg.obj, msg.arg2 == 1);
                    ArrayList<FexListener> listeners;
                    synchronized (manager.syncListeners) {
                        listeners = new ArrayList<>(manager.syncListeners);
                    }
                    // A disabled device is unselected for that type, an enabled one selected.
                    for (FexListener listener : listeners) {
                        if (msg.arg2 == 1) {
                            listener.onUnselected(msg.arg1, (String) msg.obj);
                        } else {
                            listener.onSelected(msg.arg1, (String) msg.obj);
                        }
                    }
                }
                return;
            }
            case 22: {
                // 102: a discovery cached while the screen was off is started again.
                if (msg.what == 102) {
                    IotDiscoveryRequest request = (IotDiscoveryRequest) msg.obj;
                    ((IotBleManager) owner).discoverUuid(request.uuid, request.callback);
                }
                return;
            }
            case 24: {
                IotDeviceManager manager = (IotDeviceManager) owner;
                if (msg.what == 1000) {
                    // A pairing request (bond change, first-run sync) is queued on the manager's
                    // executor, which enqueues or hands it over.
                    manager.executor.execute(new TaskRunnable4(manager, msg.obj, 3));
                } else if (msg.what == 1001) {
                    // The device map changed; listeners get the whole map.
                    manager.notifyIotLoaded(manager.getAllIotDevices());
                } else if (msg.what == 1002) {
                    // A paired device whose bean could not be composed yet is tried again.
                    BluetoothDevice device = (BluetoothDevice) msg.obj;
                    IotDeviceBean bean = IotJsonManager.getInstance().composeDeviceFromBluetooth(device);
                    if (bean != null) {
                        manager.addIotDevice(bean);
                        manager.notifyIotLoaded(manager.getAllIotDevices());
                    } else {
                        MotoDesktopLog.warn("IotDeviceManager", "compose device failed: " + device.getAddress());
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
