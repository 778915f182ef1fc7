package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.connectivity.MotoWifiDirectMgr;

/**
 * One handler that serves several owner types. kind selects both the owner's cast and the meaning
 * of each what code; a kind's owner only posts the codes its case reads, and the other owners
 * (kinds 12, 13, ...) keep it for removeMessages/timers of their own. A mismatched kind fails with
 * ClassCastException.
 */
public final class MessageDispatchHandler extends Handler {
    /** GATT_CONN_TIMEOUT: the status reported for a GATT request left unanswered. */
    public static final int GATT_TIMEOUT = 8;
    public final Object owner;
    public final int kind;

    public MessageDispatchHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.owner = owner;
    }

    public MessageDispatchHandler(Object owner, int kind) {
        this(owner, Looper.getMainLooper(), kind);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (kind) {
            case 3: {
                // MediaRoutePickerDialog (mediarouter's dynamic chooser): message 1 carries the
                // route list whose refresh updateRoutes put off; it is shown now.
                if (msg.what == 1) {
                    MediaRoutePickerDialog picker = (MediaRoutePickerDialog) owner;
                    picker.lastUpdateTime = android.os.SystemClock.uptimeMillis();
                    picker.routes.clear();
                    picker.routes.addAll((java.util.List) msg.obj);
                    picker.adapter.rebuildItems();
                }
                return;
            }
            case 7: {
                MessageHelper helper = (MessageHelper) owner;
                if (msg.what == 2040) {
                    // arg1: the messages switch, arg2: set from the UI (then it is stored).
                    boolean enabled = msg.arg1 == 1;
                    helper.enabled = enabled;
                    if (msg.arg2 == 1) {
                        SharedPrefsHelper.putBoolean(helper.context, "messages_enabled", Boolean.valueOf(enabled));
                    }
                    helper.broadcastUsableStatus();
                } else if (msg.what == 2042) {
                    // The first trigger from a PC turns messages on for that device.
                    helper.updateEnabledDevice((String) msg.obj, msg.arg1 == 1);
                }
                return;
            }
            case 9: {
                MotoConnectivityManager manager = (MotoConnectivityManager) owner;
                switch (msg.what) {
                    case 1:
                    case 3: {
                        // 1: the GATT request to device id obj got no answer in time; 3: the status
                        // query for the cloud-push device (real device id obj) did not either.
                        String id = (String) msg.obj;
                        DeviceBean timedOut = null;
                        for (Object value : manager.deviceBeans.values()) {
                            DeviceBean bean = (DeviceBean) value;
                            if (msg.what == 1 ? TextUtils.equals(bean.getDeviceId(), id) : TextUtils.equals(bean.getRealDeviceId(), id)) {
                                timedOut = bean;
                                break;
                            }
                        }
                        AssistLog.logInfo("MotoConnectivityManager", "gatt request timeout, what:" + msg.what + ", bean:" + timedOut);
                        if (timedOut != null) {
                            manager.notifyOnGattResponse(timedOut, -1, GATT_TIMEOUT, "");
                            MotoConnectivityManager.disconnectBleDevice(manager, timedOut.getDeviceId());
                        }
                        return;
                    }
                    case 2: {
                        // The delayed removal scheduled by MotoWifiDirectMgr.scheduleRemoveLocalWfdGo.
                        MotoWifiDirectMgr wifiDirectMgr = manager.wifiDirectMgr;
                        if (manager.hasLocalGo() && manager.allowRemoveLocalGo() && wifiDirectMgr.canRemoveGroup(wifiDirectMgr.groupName)) {
                            AssistLog.logInfo("MotoConnectivityManager", "remove local GO: " + wifiDirectMgr.groupName);
                            wifiDirectMgr.p2pManager.removeGroup(wifiDirectMgr.channel, null);
                            SharedPrefsHelper.putBoolean(manager.context, "wfd_by_us", Boolean.FALSE);
                            MotoWifiDirectMgr.resetGroupName(wifiDirectMgr);
                        }
                        return;
                    }
                    default:
                        return;
                }
            }
            case 12: {
                // MotoWebSocketManager's server timers. 1 (obj token): the server's client closed;
                // 3 (obj token): the server expired 100 s after creation, unused; both stop and
                // drop that server. 2 (obj socket): a connection opened 20 s ago never sent the
                // token, so it is closed.
                MotoWebSocketManager wsManager = (MotoWebSocketManager) owner;
                if (msg.what == 2) {
                    org.java_websocket.WebSocket pending = (org.java_websocket.WebSocket) msg.obj;
                    AssistLog.logInfo("MotoWebSocketManager", "authenticate timeout, close " + pending);
                    if (pending != null) {
                        pending.close();
                    }
                } else if (msg.what == 1 || msg.what == 3) {
                    String token = (String) msg.obj;
                    AssistLog.logInfo("MotoWebSocketManager", "release server, what:" + msg.what);
                    if (token != null) {
                        wsManager.stopServer((com.motorola.readyforassist.connectivity.MotoWebSocketServer) wsManager.servers.remove(token));
                        java.util.Iterator infos = wsManager.serverInfos.values().iterator();
                        while (infos.hasNext()) {
                            if (token.equals(((com.motorola.readyforassist.connectivity.MotoWebSocketManager$ServerInfo) infos.next()).token)) {
                                infos.remove();
                            }
                        }
                    }
                }
                return;
            }
            case 15: {
                // redkey PcPanelService (main looper), what codes as checkCondition2 and the panel's
                // views post them: 2 show the panel (posted only while it is not showing); 3, one
                // second after a start with a single feature on the panel, connects that feature as
                // its tile's click does; 4, the panel's settings icon, opens the panel settings
                // screen and releases the panel; 5, after a tile's connect (posted only while the
                // panel shows), hides the panel and releases it unless a connection is in flight;
                // 7 checks the conditions again (the core was not ready). 1, posted with every
                // check, has no body in the tree yet.
                com.motorola.mobiledesktop.redkey.PcPanelService panelService = (com.motorola.mobiledesktop.redkey.PcPanelService) owner;
                switch (msg.what) {
                    case 2:
                        com.motorola.mobiledesktop.redkey.PcPanelService.setPanelShowing(panelService, true);
                        return;
                    case 3:
                        panelService.tryToConnectByServiceType(panelService.adapter.items.get(0).type);
                        return;
                    case 4:
                        panelService.startActivity(new android.content.Intent(panelService, com.motorola.mobiledesktop.redkey.PcPanelSettingsActivity.class)
                                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
                        panelService.stopIfNotConnecting();
                        return;
                    case 5:
                        com.motorola.mobiledesktop.redkey.PcPanelService.setPanelShowing(panelService, false);
                        panelService.stopIfNotConnecting();
                        return;
                    case 7:
                        panelService.checkCondition2();
                        return;
                    default:
                        MotoDesktopLog.debug("PcPanelService", "unhandled message " + msg.what);
                        return;
                }
            }
            case 17: {
                // readyfor QRcodeFragment (main looper): 101 (obj the code's text) draws the code;
                // 100, a minute after the code was made (its expiry), makes a new one and arms the
                // next refresh.
                com.motorola.readyfor.pairing.ui.QRcodeFragment qrcode = (com.motorola.readyfor.pairing.ui.QRcodeFragment) owner;
                if (msg.what == 101) {
                    qrcode.updateImageBitmap((String) msg.obj);
                } else if (msg.what == 100) {
                    qrcode.updateQRCode();
                    sendEmptyMessageDelayed(100, 60000L);
                }
                return;
            }
            case 18: {
                // R4ClipboardManager ("R4Clipboard" thread). 1000: files from a PC, the desktop icon
                // shows for two minutes (1001 takes it down); 1005/1009: clipboard sharing or its
                // downtime changed; 1007 (arg1 1 available, obj client): a peer's websocket of
                // clipboard version 2 or later; 1008 (arg1 1 selected, obj real id): the device
                // checked or unchecked for clipboard sharing. A device has a RemoteClipboard while
                // it is connected and checked. A reading: the first commit shows no body for this
                // kind; R4Clipboard's ClipboardHandler and R4ClipboardHelper's messages are its twins.
                com.motorola.mobiledesktop.service.R4ClipboardManager clipboard = (com.motorola.mobiledesktop.service.R4ClipboardManager) owner;
                switch (msg.what) {
                    case 1000:
                        com.motorola.mobiledesktop.service.R4ClipboardManager.showDesktopIcon(clipboard);
                        sendEmptyMessageDelayed(1001, 120000L);
                        return;
                    case 1001:
                        clipboard.removeDesktopIcon();
                        return;
                    case 1005:
                    case 1009:
                        clipboard.fexSupported = clipboard.connectionManager3.clipboardEnabled && !clipboard.connectionManager3.isDowntimeActive();
                        return;
                    case 1007: {
                        com.motorola.mobiledesktop.connectivity.bean.RemoteClient client = (com.motorola.mobiledesktop.connectivity.bean.RemoteClient) msg.obj;
                        if (msg.arg1 == 1 && clipboard.isClipboardEnabled(client)) {
                            clipboard.createRemoteClipboard(client);
                        } else if (msg.arg1 == 0) {
                            clipboard.removeRemoteClipboard(client.getRealDeviceId());
                        }
                        return;
                    }
                    case 1008: {
                        String realId = (String) msg.obj;
                        com.motorola.mobiledesktop.connectivity.bean.RemoteClient client = msg.arg1 == 1 ? clipboard.connectionManager.findConnectedRemoteClientByRealId(realId) : null;
                        if (client != null && clipboard.isRemoteVersionSupported(client)) {
                            client.setServiceId(9);
                            clipboard.createRemoteClipboard(client);
                        } else if (msg.arg1 == 0) {
                            clipboard.removeRemoteClipboard(realId);
                        }
                        return;
                    }
                    default:
                        MotoDesktopLog.debug("R4Clipboard", "unhandled message " + msg.what);
                        return;
                }
            }
            case 19: {
                // readyforassist R4ClipboardHelper ("R4A_Clipboard" thread), its listener posts:
                // 1001 clipboard sharing changed and 1004 its downtime changed (sharing is on when
                // enabled and not in downtime; with senders, the history listener and file exchange
                // follow it), 1002 a peer's web socket closed (obj DeviceBean), 1003 a device
                // checked (arg1 1) or unchecked (arg1 0) for clipboard sharing (obj real id). A
                // reading: the first commit shows no body for this kind; its twin kind 18
                // (R4ClipboardManager) and R4ClipboardHelper's own init/deInit are its model.
                com.motorola.readyforassist.service.R4ClipboardHelper helper = (com.motorola.readyforassist.service.R4ClipboardHelper) owner;
                switch (msg.what) {
                    case 1001:
                    case 1004: {
                        InstantSharingManager sharing = InstantSharingManager.getInstance(helper.appContext);
                        helper.instantShareEnabled = sharing.clipboardEnabled && !sharing.isDowntimeActive();
                        synchronized (helper) {
                            if (helper.initialized && helper.instantShareEnabled) {
                                if (!helper.storageListening) {
                                    helper.storageListening = true;
                                    ClipboardHistoryManager.getInstance(helper.appContext).addListener(helper.storageListener);
                                }
                                helper.initFex();
                            } else if (helper.initialized) {
                                if (helper.storageListening) {
                                    helper.storageListening = false;
                                    ClipboardHistoryManager.getInstance(helper.appContext).removeListener(helper.storageListener);
                                }
                                helper.deInitFex();
                            }
                        }
                        return;
                    }
                    case 1002:
                        helper.handleWsStateChange((DeviceBean) msg.obj, false);
                        return;
                    case 1003: {
                        String realId = (String) msg.obj;
                        if (msg.arg1 == 1) {
                            DeviceBean device = MotoConnectivityManager.getInstance(helper.appContext).getConnectedDevice(realId, realId);
                            if (device != null && com.motorola.readyforassist.service.R4ClipboardHelper.isVersionSupported(device)) {
                                helper.handleWsStateChange(device, true);
                            }
                        } else {
                            ClipboardSender remote = TextUtils.isEmpty(realId) ? null : helper.remoteClipboardsByDevice.get(realId);
                            if (remote != null) {
                                helper.removeRemoteClipboard(remote.deviceBean);
                            }
                        }
                        return;
                    }
                    default:
                        AssistLog.logInfo("R4A_Clipboard", "unhandled message " + msg.what);
                        return;
                }
            }
            case 20: {
                // ConnectSettingsProvider ("R4InputManager" thread), what codes as its posters use
                // them: 0/2 create keyboard/mouse (arg1 token, arg2 display, obj unique id), 1/3
                // destroy them (obj token), 4 key, 5 mouse button, 6 wheel (obj MouseMessage), 8 the
                // input service holder (null when the last display goes), 14 destroy touch screen
                // (obj token), 16 input mode (arg1 mode, arg2 save), 12 pointer size and 17 primary
                // button settings changed (read again), 20 mirror display size (arg1
                // display, obj Point), 21 mirror resize done (arg1 display). 7 (pointer position),
                // 13 (create touch screen), 15 (touch) and 19 (release display) have no body in the
                // tree yet.
                ConnectSettingsProvider provider = (ConnectSettingsProvider) owner;
                switch (msg.what) {
                    case 0:
                        ConnectSettingsProvider.createKeyboard(provider, (String) msg.obj, msg.arg1, msg.arg2);
                        return;
                    case 1:
                        ConnectSettingsProvider.destroyKeyboard(provider, ((Integer) msg.obj).intValue());
                        return;
                    case 2:
                        ConnectSettingsProvider.createMouse(provider, (String) msg.obj, msg.arg1, msg.arg2);
                        return;
                    case 3:
                        ConnectSettingsProvider.destroyMouse(provider, ((Integer) msg.obj).intValue());
                        return;
                    case 4:
                        ConnectSettingsProvider.emitKey(provider, (MouseMessage) msg.obj);
                        return;
                    case 5:
                        ConnectSettingsProvider.emitMouseButton(provider, (MouseMessage) msg.obj);
                        return;
                    case 6:
                        ConnectSettingsProvider.emitMouseWheel(provider, (MouseMessage) msg.obj);
                        return;
                    case 8:
                        provider.touchListener = (ServiceHolder2) msg.obj;
                        return;
                    case 12:
                        // The core's pointer-size setting changed (ContentObserverStub kind 0).
                        ConnectSettingsProvider.updatePointerSize(provider);
                        return;
                    case 14:
                        ConnectSettingsProvider.handleDestroyVirtualTouchScreen(provider, ((Integer) msg.obj).intValue());
                        return;
                    case 17:
                        // The core's reverse_mouse_primary_button setting changed.
                        provider.updateMousePrimaryButton();
                        return;
                    case 16:
                        // sendDisplayState(mode, save): the input mode (DeviceSettingsFragment's
                        // touch-mode switch, AppStreamManager's phone-client touch screen).
                        provider.setInputMode(msg.arg1, msg.arg2 == 1);
                        return;
                    case 20:
                        provider.mirrorDisplayId = msg.arg1;
                        synchronized (provider.mirrorSizes) {
                            provider.mirrorSizes.put(msg.arg1, (android.graphics.Point) msg.obj);
                        }
                        provider.updateDisplayRotation(msg.arg1);
                        return;
                    case 21:
                        provider.setMirrorPending(msg.arg1, false);
                        return;
                    default:
                        MotoDesktopLog.debug("R4InputManager", "unhandled message " + msg.what);
                        return;
                }
            }
            case 21: {
                // readyforassist RdpServiceHelper: message 1 is the 60 s connecting timeout armed by
                // setConnectState(2); still connecting then ends the attempt.
                com.motorola.readyforassist.service.RdpServiceHelper rdpHelper = (com.motorola.readyforassist.service.RdpServiceHelper) owner;
                if (msg.what == 1 && rdpHelper.connectState == 2) {
                    AssistLog.logInfo("RdpServiceHelper", "connect timeout, device = " + rdpHelper.currentDevice);
                    rdpHelper.notifyDisconnected(rdpHelper.currentDevice, 0);
                }
                return;
            }
            case 26: {
                // TrackPadPanel's "TrackpadInputThread": message 1 injects the bundled "motionevent" on
                // the trackpad's display; message 2, a one-finger tap, clicks the primary button of the
                // HAL mouse (the two-finger tap sends the other one).
                com.motorola.controller.trackpad.TrackPadPanel panel = (com.motorola.controller.trackpad.TrackPadPanel) owner;
                if (msg.what == 1) {
                    panel.trackPadHelper.dispatchMotionEvent((android.view.MotionEvent) msg.getData().getParcelable("motionevent"));
                    return;
                } else if (msg.what == 2) {
                    short button = panel.reverseMouseButton ? (short) 272 : (short) 273;
                    panel.expandInputManager.sendKeyEvent(button, 1);
                    panel.expandInputManager.sendKeyEvent(button, 0);
                    return;
                }
                break;
            }
            default:
                AssistLog.logInfo("MessageDispatchHandler", "kind " + kind + " ignores message " + msg.what);
                return;
        }
    }
}
