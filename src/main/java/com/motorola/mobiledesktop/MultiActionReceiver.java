/*
 * Serves many unrelated broadcast sources with one BroadcastReceiver type. The selector fixed at
 * construction picks both the branch of onReceive that runs and the class that target is cast to.
 * Each instance must therefore be built with a target that matches its selector, or the cast
 * throws ClassCastException on the first broadcast. Selectors 0 through 13 each handle one owner's
 * actions, and every other value falls to the Wi-Fi Direct branch. Most branches read the intent's
 * action and extras and forward them to the owner's methods or listeners. The receiver holds no
 * state beyond its two final fields.
 */
package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.os.RemoteException;

import com.motorola.cn.shareunion.ShareMainService;
import com.motorola.mobiledesktop.desktop.usb.UsbBottomChooseActivity;
import com.motorola.readyfor.pairing.ui.ScanFragment;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;

import java.util.ArrayList;
import com.motorola.mobiledesktop.core.wifidirect.IStateListener;
import com.motorola.mobiledesktop.core.wifidirect.IConnectionInfoListener;
import com.motorola.mobiledesktop.core.wifidirect.IDeviceInfoListener;
import com.motorola.mobiledesktop.core.wifidirect.IGroupInfoListener;
import com.motorola.mobiledesktop.core.wifidirect.INetworkInfoListener;

public final class MultiActionReceiver extends BroadcastReceiver {
    /**
     * Chooses the branch in onReceive. It never changes after construction, so one instance always
     * handles one kind of owner.
     */
    public final int selector;
    /**
     * The owner the branch acts on, held as Object and cast in each branch. For example, selector
     * 6 expects a DisplayMonitor and selector 11 a UsbBottomChooseActivity.
     */
    public final Object target;

    public MultiActionReceiver(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.selector) {
            case 0:
                // Only configuration changes reach the rotation update; any other action delivered
                // here is ignored.
                if ("android.intent.action.CONFIGURATION_CHANGED".equals(intent.getAction())) {
                    MotoDesktopLog.debug("R4InputManager", "android.intent.action.CONFIGURATION_CHANGED");
                    ((ConnectSettingsProvider) this.target).updateDisplayRotation(0);
                }
                return;
            case 1:
                // A null intent makes this branch a no-op. The event name comes from the
                // extra_proxy_event string extra.
                if (intent != null) {
                    String stringExtra = intent.getStringExtra("extra_proxy_event");
                    LogFormatter.logConcat("ProxyEvent received: ", stringExtra, "R4VdmPermissionHelper");
                    if (stringExtra != null) {
                        ((VdmPermissionHelper) this.target).getClass();
                        // Results and failure events all wake a thread waiting on the helper's
                        // lock. Any event beginning with activity_result matches by prefix, while
                        // the other names must match exactly. notify wakes at most one waiter and
                        // requires the monitor to be held, which is why it sits inside the
                        // synchronized block.
                        if (stringExtra.startsWith("activity_result") || "send_exception".equals(stringExtra) || "start_failed".equals(stringExtra) || "no_intent".equals(stringExtra) || "no_intent_sender".equals(stringExtra)) {
                            synchronized (((VdmPermissionHelper) this.target).lock) {
                                ((VdmPermissionHelper) this.target).lock.notify();
                            }
                        } else if ("stopped".equals(stringExtra) || "destroyed".equals(stringExtra)) {
                            synchronized (((VdmPermissionHelper) this.target).lock) {
                                // The cancel happens only while the timeout task is still pending.
                                // A stop or destroy that arrives after the timeout fired, or after
                                // an earlier cancel, sends no second confirmation.
                                if (((VdmPermissionHelper) this.target).timeoutFuture != null && !((VdmPermissionHelper) this.target).timeoutFuture.isDone() && !((VdmPermissionHelper) this.target).timeoutFuture.isCancelled()) {
                                    MotoDesktopLog.debug("R4VdmPermissionHelper", "cancel");
                                    ((VdmPermissionHelper) this.target).timeoutFuture.cancel(true);
                                    VdmPermissionHelper vdmPermissionHelper = (VdmPermissionHelper) this.target;
                                    // The reason carries the event name, giving proxy_stopped or
                                    // proxy_destroyed.
                                    String reason = "proxy_".concat(stringExtra);
                                    vdmPermissionHelper.getClass();
                                    VdmPermissionHelper.sendVirtualDeviceCancelConfirmation(reason);
                                }
                            }
                        } else {
                            return;
                        }
                    }
                }
                return;
            case 2:
                // Holding the RfAudioReceiver class monitor means the listener list is not walked
                // while other code holds that same lock.
                synchronized (RfAudioReceiver.class) {
                    if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                        // Only volume changes on stream type 0 (AudioManager.STREAM_VOICE_CALL)
                        // start the listeners. A missing extra reads as -1 and is skipped.
                        if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == 0) {
                            for (ListenerAdapter listenerAdapter : (ArrayList<ListenerAdapter>) ((RfAudioReceiver) this.target).listeners) {
                                listenerAdapter.onStart();
                            }
                        }
                    } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                        // Screen off disables and screen on re-enables every listener. A
                        // microphone mute change stops them all without reading the new mute
                        // state.
                        for (ListenerAdapter listenerAdapter2 : (ArrayList<ListenerAdapter>) ((RfAudioReceiver) this.target).listeners) {
                            listenerAdapter2.onEnabled(false);
                        }
                    } else if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
                        for (ListenerAdapter listenerAdapter3 : (ArrayList<ListenerAdapter>) ((RfAudioReceiver) this.target).listeners) {
                            listenerAdapter3.onEnabled(true);
                        }
                    } else if ("android.media.action.MICROPHONE_MUTE_CHANGED".equals(intent.getAction())) {
                        for (ListenerAdapter listenerAdapter4 : (ArrayList<ListenerAdapter>) ((RfAudioReceiver) this.target).listeners) {
                            listenerAdapter4.onStop();
                        }
                    }
                }
                return;
            case 3:
                if (intent != null) {
                    RdpNetworkManager rdpNetworkManager = (RdpNetworkManager) this.target;
                    String action = intent.getAction();
                    // An intent without an action throws NullPointerException here, before any
                    // handler runs.
                    action.getClass();
                    int c;
                    // Each action is first mapped to an index so that related actions can share
                    // one handler below.
                    switch (action) {
                        case "android.net.wifi.WIFI_STATE_CHANGED":
                            c = 0;
                            break;
                        case "android.hardware.usb.action.USB_STATE":
                            c = 1;
                            break;
                        case "android.net.wifi.STATE_CHANGE":
                            c = 2;
                            break;
                        case "android.net.wifi.WIFI_AP_STATE_CHANGED":
                            c = 3;
                            break;
                        case "android.hardware.usb.action.USB_ACCESSORY_ATTACHED":
                            c = 4;
                            break;
                        case "android.hardware.usb.action.USB_ACCESSORY_DETACHED":
                            c = 5;
                            break;
                        default:
                            c = -1;
                            break;
                    }
                    switch (c) {
                        case 0:
                        // Both Wi-Fi state broadcasts refresh the list controller and then the
                        // Wi-Fi Direct state. A hotspot state change refreshes only the Wi-Fi
                        // Direct state.
                        case 2:
                            rdpNetworkManager.listController.onWifiStateChanged();
                            rdpNetworkManager.wifiDirectController.updateWifiDirectState();
                            return;
                        case 1:
                            // The whole intent goes to the USB controller, so it can read the
                            // extras itself.
                            rdpNetworkManager.usbController.handleUsbStateChanged(intent);
                            return;
                        case 3:
                            rdpNetworkManager.wifiDirectController.updateWifiDirectState();
                            return;
                        case 4:
                        case 5:
                            // Attach and detach share one handler, and both pass the intent on.
                            rdpNetworkManager.usbHelper.onUsbAccessoryChanged(intent);
                            return;
                        default:
                            MotoDesktopLog.warnNoDetail("RdpNetworkManager", "receive action invalid: ".concat(action));
                            return;
                    }
                }
                return;
            // Any broadcast refreshes the hotspot controller, whatever its action or extras.
            case 4:
                ((HotspotController) this.target).refresh();
                return;
            case 5:
                RemoteNotificationManager remoteNotificationManager = (RemoteNotificationManager) this.target;
                // The intent is handed to the manager's executor inside a TaskDispatcher, so
                // onReceive returns without waiting for the work to finish.
                remoteNotificationManager.executor.submit(new TaskDispatcher(this, intent, 10));
                return;
            case 6:
                DisplayMonitor displayMonitor = (DisplayMonitor) this.target;
                // The rotation is read from display 0 (Display.DEFAULT_DISPLAY) through the
                // display manager when the broadcast arrives; the intent's contents are not used.
                int rotation = displayMonitor.displayManager.getDisplay(0).getRotation();
                LogUtil.logValue(rotation, "onReceive: rotation: ", "ScreenRotationHelper");
                // The camera transform is refreshed only on a real change. With lastState 0, a
                // broadcast at rotation 1 stores 1 and refreshes, and a second broadcast still at
                // 1 does nothing.
                if (rotation != displayMonitor.lastState) {
                    displayMonitor.lastState = rotation;
                    displayMonitor.callback.fragment.refreshCameraTransform();
                }
                return;
            case 7:
                String action2 = intent.getAction();
                action2.getClass();
                ShareMainService shareMainService = (ShareMainService) this.target;
                // Both a Wi-Fi state change and a location provider change resume any pending
                // request; other actions do nothing.
                if (!action2.equals("android.net.wifi.WIFI_STATE_CHANGED")) {
                    if (action2.equals("android.location.PROVIDERS_CHANGED")) {
                        ShareMainService.resumePendingRequest(shareMainService, context);
                    }
                } else {
                    int intExtra = intent.getIntExtra("wifi_state", 0);
                    int defaultFlags = ShareMainService.defaultFlags;
                    TraceLog.info("ShareMainService", "mWifiState: " + intExtra);
                    // State 3 is WifiManager.WIFI_STATE_ENABLED, so the GATT server starts only
                    // when Wi-Fi turns on. A missing extra reads as 0 and skips the start, but the
                    // pending request is still resumed.
                    if (intExtra == 3) {
                        shareMainService.startGattServer(true);
                    }
                    ShareMainService.resumePendingRequest(shareMainService, context);
                }
                return;
            case 8:
                String action3 = intent.getAction();
                MotoDesktopLog.info("SourceHce", action3);
                PointerDispatcher pointerDispatcher = (PointerDispatcher) this.target;
                // A user switch in either direction calls onUserChanged. Screen off is forwarded
                // only while the dispatcher is not destroyed, and any other action is only logged.
                if (!"android.intent.action.USER_FOREGROUND".equals(action3) && !"android.intent.action.USER_BACKGROUND".equals(action3)) {
                    if ("android.intent.action.SCREEN_OFF".equals(action3)) {
                        LogUtil.appendBooleanAndLog(new StringBuilder("receive ACTION_SCREEN_OFF,mDestroyed: "), "SourceHce", pointerDispatcher.destroyed);
                        if (!pointerDispatcher.destroyed) {
                            pointerDispatcher.onScreenOff();
                        }
                    }
                } else {
                    pointerDispatcher.onUserChanged();
                }
                return;
            case 9:
                Analytics2 notificationCounter = (Analytics2) this.target;
                notificationCounter.getClass();
                MotoDesktopLog.info("TelemetryManager", "onAlarm");
                // Metrics are reported before the next alarm is scheduled, so each alarm delivery
                // reports once and then sets up the following one.
                notificationCounter.reportMetrics();
                notificationCounter.scheduleNextAlarm();
                return;
            case 10:
                if (intent != null) {
                    String action4 = intent.getAction();
                    action4.getClass();
                    // Only USB_STATE is handled; other actions are logged and dropped.
                    if (!action4.equals("android.hardware.usb.action.USB_STATE")) {
                        MotoDesktopLog.warnNoDetail("Tethering", "receive action invalid: ".concat(action4));
                        return;
                    }
                    boolean booleanExtra = intent.getBooleanExtra("connected", false);
                    boolean booleanExtra2 = intent.getBooleanExtra("configured", false);
                    boolean booleanExtra3 = intent.getBooleanExtra("rndis", false);
                    HotspotController hotspotController = (HotspotController) this.target;
                    long usbCurrentFunctions = ((MotoDesktopCoreManager) ((GattCallbackRegistration) hotspotController.adapter).target).getUsbCurrentFunctions();
                    // The function counts as enabled when any bit of USB_FUNCTION_MASK is set. The
                    // value -1 is excluded explicitly, because it has every bit set.
                    boolean functionEnabled = (Constants2.USB_FUNCTION_MASK & usbCurrentFunctions) != 0 && usbCurrentFunctions != -1;
                    MotoDesktopLog.info("Tethering", LogUtil.buildFlags("ACTION_USB_STATE connected:", " configured:", " usbCurrentFunctions:", booleanExtra, booleanExtra2).append(usbCurrentFunctions).toString());
                    boolean usbServing = false;
                    // A disconnected cable forces both flags to false. When the cable is
                    // connected, serving needs both the configured extra and an enabled function.
                    if (!booleanExtra) {
                        functionEnabled = false;
                    } else {
                        usbServing = booleanExtra2 && functionEnabled;
                    }
                    boolean currentServing = hotspotController.usbServing;
                    // State changes only when the stored flag differs from both the new serving
                    // flag and the function flag. Stored false with the cable connected,
                    // configured and enabled gives true and true, so serving starts. Stored true
                    // followed by a disconnect gives false and false, so message 103 goes to the
                    // IP server. Connected but not configured, with the function enabled, gives
                    // false and true, and no stored value differs from both, so nothing changes.
                    if (currentServing != usbServing && currentServing != functionEnabled) {
                        // With the rndis extra set, the serving calls are skipped, but the stored
                        // flag below is still updated.
                        if (!booleanExtra3) {
                            Context context2 = (Context) hotspotController.context;
                            if (MotoConnectivityManager.getInstance(context2).hasLocalGo()) {
                                // If a local group owner exists and may not be removed, the branch
                                // returns without updating the stored flag. If it may be removed,
                                // the thread waits one second before changing serving, and an
                                // interrupt only prints its stack trace.
                                if (!MotoConnectivityManager.getInstance(context2).allowRemoveLocalGo()) {
                                    return;
                                }
                                MotoDesktopLog.debug("Tethering", "Wait for USB RemoveGO");
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            MiscUtils.logConcatBool("changeUsbIpServing:", "Tethering", usbServing);
                            if (usbServing) {
                                hotspotController.setUsbIpServing(true);
                            } else {
                                IpServer ipServer = (IpServer) hotspotController.ipServer;
                                if (ipServer != null) {
                                    ipServer.sendMessage(103);
                                }
                            }
                        }
                        // Stores the new serving state, so the next broadcast is compared against
                        // it.
                        hotspotController.usbServing = usbServing;
                    }
                }
                return;
            case 11:
                // The activity finishes only when both connected and host_connected are false in
                // the extras; either one being true keeps it open.
                if (!intent.getExtras().getBoolean("connected") && !intent.getExtras().getBoolean("host_connected")) {
                    ((UsbBottomChooseActivity) this.target).finish();
                }
                return;
            case 12: {
                String action5 = intent.getAction();
                // screenOn holds the result of logAndEquals on the action and SCREEN_ON. Screen on
                // resumes and screen off pauses the virtual display manager, both with 0, and
                // other actions do nothing.
                boolean screenOn = LogFormatter2.logAndEquals("onReceive: ", action5, "VirtualDisplayManager", "android.intent.action.SCREEN_ON", action5);
                VirtualDisplayManager virtualDisplayManager = (VirtualDisplayManager) this.target;
                if (screenOn) {
                    VirtualDisplayManager.dispatchResumed(virtualDisplayManager, 0);
                } else if ("android.intent.action.SCREEN_OFF".equals(action5)) {
                    VirtualDisplayManager.dispatchPaused(virtualDisplayManager, 0);
                }
                return;
            }
            case 13: {
                String action6 = intent.getAction();
                boolean screenOn = LogFormatter2.logAndEquals("onReceive: ", action6, "VirtualPhoneManager", "android.intent.action.SCREEN_ON", action6);
                VirtualPhoneStateMachine virtualPhoneStateMachine = (VirtualPhoneStateMachine) this.target;
                // Reading: screen off starts the session's power-save disconnect alarm and screen
                // on cancels it (the same alarm a paused/resumed virtual phone display drives); a
                // plugged HDMI display sends MSG_STOP (1) to the machine.
                if (screenOn) {
                    virtualPhoneStateMachine.mcpToolManager.cancelDisconnectAlarm();
                } else if ("android.intent.action.SCREEN_OFF".equals(action6)) {
                    virtualPhoneStateMachine.mcpToolManager.startDisconnectAlarm();
                } else if ("android.intent.action.HDMI_PLUGGED".equals(action6) && intent.getBooleanExtra("state", false)) {
                    // A plug event whose state is false, or that has no state extra, sends
                    // nothing.
                    virtualPhoneStateMachine.sendMessage(1);
                }
                return;
            }
            default:
                // A null intent is ignored. Otherwise the Wi-Fi Direct action is mapped to an
                // index and forwarded to whichever listener is set in the storage manager's
                // fields. Each listener is optional and is read from a field of its own.
                if (intent != null) {
                    String action7 = intent.getAction();
                    LogFormatter.logConcat("onReceive:", action7, "zc");
                    try {
                        int i8;
                        switch (action7) {
                            case "android.net.wifi.p2p.CONNECTION_STATE_CHANGE":
                                i8 = 4;
                                break;
                            case "android.net.wifi.p2p.THIS_DEVICE_CHANGED":
                                i8 = 1;
                                break;
                            case "android.net.wifi.p2p.PEERS_CHANGED":
                                i8 = 3;
                                break;
                            case "android.net.wifi.p2p.DISCOVERY_STATE_CHANGE":
                                i8 = 2;
                                break;
                            case "android.net.wifi.p2p.STATE_CHANGED":
                                i8 = 0;
                                break;
                            default:
                                i8 = -1;
                                break;
                        }
                        WifiDirectStorageManager wifiDirectStorageManager = (WifiDirectStorageManager) this.target;
                        if (i8 == 0) {
                            // A missing extra defaults to 1
                            // (WifiP2pManager.WIFI_P2P_STATE_DISABLED). The state listener is read
                            // from the lock field.
                            int intExtra2 = intent.getIntExtra("wifi_p2p_state", 1);
                            IStateListener iWifiDirectStateListener = (IStateListener) wifiDirectStorageManager.lock;
                            if (iWifiDirectStateListener != null) {
                                iWifiDirectStateListener.onP2pStateAvailable(intExtra2);
                            }
                        } else if (i8 == 1) {
                            WifiP2pDevice wifiP2pDevice = (WifiP2pDevice) intent.getParcelableExtra("wifiP2pDevice");
                            IDeviceInfoListener deviceInfoCallback = (IDeviceInfoListener) wifiDirectStorageManager.mountPointsByName;
                            if (deviceInfoCallback != null) {
                                deviceInfoCallback.onDeviceInfoAvailable(wifiP2pDevice);
                            }
                        } else if (i8 == 2) {
                            // A missing extra defaults to 1
                            // (WifiP2pManager.WIFI_P2P_DISCOVERY_STOPPED). The callback is read
                            // from the mountPointsByVolume field.
                            int intExtra3 = intent.getIntExtra("discoveryState", 1);
                            DiscoveryStateCallback discoveryStateCallback = (DiscoveryStateCallback) wifiDirectStorageManager.mountPointsByVolume;
                            if (discoveryStateCallback != null) {
                                discoveryStateCallback.onDiscoveryStateAvailable(intExtra3);
                            }
                        } else if (i8 == 3) {
                            WifiP2pDeviceList wifiP2pDeviceList = (WifiP2pDeviceList) intent.getParcelableExtra("wifiP2pDeviceList");
                            IWifiDirectPeersListener iWifiDirectPeersListener = (IWifiDirectPeersListener) wifiDirectStorageManager.mountPointList;
                            if (iWifiDirectPeersListener != null) {
                                iWifiDirectPeersListener.onPeersAvailable(wifiP2pDeviceList);
                            }
                        } else if (i8 != 4) {
                            // Actions outside the five mapped ones are logged and dropped.
                            MotoDesktopLog.warnNoDetail("zc", "receive action invalid: ".concat(action7));
                        } else {
                            // A connection change feeds up to three listeners in turn: connection
                            // info, network info and group info. Each extra is read only when its
                            // listener is set.
                            if (((IConnectionInfoListener) wifiDirectStorageManager.externalStoragePath) != null) {
                                WifiP2pInfo wifiP2pInfo = (WifiP2pInfo) intent.getParcelableExtra("wifiP2pInfo");
                                ((IConnectionInfoListener) wifiDirectStorageManager.externalStoragePath).onConnectionInfoAvailable(wifiP2pInfo);
                            }
                            if (((INetworkInfoListener) wifiDirectStorageManager.cardView) != null) {
                                NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
                                ((INetworkInfoListener) wifiDirectStorageManager.cardView).onNetworkInfoAvailable(networkInfo);
                            }
                            if (((IGroupInfoListener) wifiDirectStorageManager.primaryMountPoint) != null) {
                                WifiP2pGroup wifiP2pGroup = (WifiP2pGroup) intent.getParcelableExtra("p2pGroupInfo");
                                ((IGroupInfoListener) wifiDirectStorageManager.primaryMountPoint).onGroupInfoAvailable(wifiP2pGroup);
                            }
                        }
                    } catch (RemoteException e2) {
                        // The listener calls can throw RemoteException, which is caught and logged
                        // here. A failing listener therefore skips the listeners after it for this
                        // broadcast, but the exception does not escape onReceive.
                        MotoDesktopLog.warn("zc", "RemoteException: " + e2.getMessage());
                    }
                }
                return;
        }
    }
}
