/*
 * Defers one of several unrelated actions as a Runnable. The constructor stores a kind, a target
 * and a value, and run switches on kind and casts target and value to the types that branch needs.
 * Kind 0 opens a USB WebSocket to a discovered device. Kinds 1 and 2 update dashboard device
 * state, 6 and 7 call WebAuth, and 8 and 9 apply a webcam zoom progress. Every other kind runs the
 * webcam invite checks and handshake. A target or value of the wrong type for its kind fails with
 * ClassCastException.
 */
package com.motorola.mobiledesktop;

import android.os.Message;
import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.mdns.NsdReadyForDevice;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.lenovoid.WebAuth;
import com.motorola.readyfor.webcam.WebcamActivity;
import com.motorola.readyfor.webcam.WebcamFragment;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;


public final class TaskRunnable8 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public TaskRunnable8(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.value = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    WebSocketHolder usbWsGattManager = ((UsbDiscoveryManager) this.target).wsGattManager;
                    if (!usbWsGattManager.connecting && usbWsGattManager.webSocket == null) {
                        NsdReadyForDevice nsdReadyForDevice = (NsdReadyForDevice) this.value;
                        String[] remoteIps = nsdReadyForDevice.hostIps;
                        ToolHelper.logDebugAppend(new StringBuilder("remoteIps:"), Arrays.toString(remoteIps), "UsbWsGattManager");
                        // connecting is set before connecting, so another run during the handshake
                        // takes the else branch and only logs; UsbWsGattListener clears it.
                        usbWsGattManager.connecting = true;
                        // Locale.ENGLISH makes %d print ASCII digits whatever the device locale.
                        // The host comes from CommonUtils.usbIp and the port from the device's
                        // post field.
                        Locale locale = Locale.ENGLISH;
                        String wsUrl = String.format(locale, "wss://%s:%d/readyfor/rdp", CommonUtils.usbIp, nsdReadyForDevice.post);
                        MotoDesktopLog.debug("UsbWsGattManager", "setupWebSocket , wsUrl:".concat(wsUrl));
                        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                        requestBuilder.url(wsUrl);
                        okhttp3.Request httpRequest = requestBuilder.build();
                        // The trust manager is built on the discovered device, so its certificate
                        // check is bound to that device.
                        WsGattTrustManager trustManager = new WsGattTrustManager(nsdReadyForDevice, 0);
                        okhttp3.logging.HttpLoggingInterceptor connectionPool = new okhttp3.logging.HttpLoggingInterceptor();
                        okhttp3.OkHttpClient.Builder httpClientBuilder = new okhttp3.OkHttpClient.Builder();
                        // The socket factory and the manager passed beside it come from the same
                        // trust manager, so TLS on this client uses its check.
                        httpClientBuilder.sslSocketFactory(NetUtils.createSslSocketFactory(trustManager), trustManager);
                        httpClientBuilder.addInterceptor(connectionPool);
                        TimeUnit unit = TimeUnit.SECONDS;
                        httpClientBuilder.connectTimeout(10L, unit);
                        httpClientBuilder.readTimeout(10L, unit);
                        httpClientBuilder.writeTimeout(10L, unit);
                        // NO_PROXY makes the client ignore any system proxy and connect straight
                        // to the host. Connect, read and write each time out after 10 seconds.
                        httpClientBuilder.proxy(Proxy.NO_PROXY);
                        // newWebSocket returns at once, and the socket callbacks go to
                        // UsbWsGattListener along with the manager and device.
                        httpClientBuilder.build().newWebSocket(httpRequest, new UsbWsGattListener(usbWsGattManager, nsdReadyForDevice));
                    } else {
                        MotoDesktopLog.warnNoDetail("UsbWsGattManager", "setupWS bRequesting:" + usbWsGattManager.connecting + " mWebSocket " + (usbWsGattManager.webSocket == null ? "is null" : "not null"));
                    }
                    return;
                }
            case 1:
                {
                    VrDashboardViewModel vRDashboardViewModel = (VrDashboardViewModel) this.target;
                    LinkedList activityStack = MobileDesktopApplication.activities;
                    DashboardDeviceAdapter dashboardDeviceAdapter = (DashboardDeviceAdapter) this.value;
                    String deviceId = dashboardDeviceAdapter.deviceId;
                    RemoteClientManager remoteClientManager = vRDashboardViewModel.deviceRepository;
                    PairedDeviceConnectStateModel device = remoteClientManager.getDevice(deviceId);
                    MotoDesktopLog.debug("VRDashboardViewModel", "unPairDevice:" + device);
                    // When the repository has no entry for the tile's id, a minimal model is
                    // built. It takes the tile's name and uses that id as both deviceId and
                    // realDeviceId, so addDevice always gets a non-null device.
                    if (device == null) {
                        device = new PairedDeviceConnectStateModel();
                        device.deviceName = dashboardDeviceAdapter.deviceName;
                        device.deviceId = device.realDeviceId = dashboardDeviceAdapter.deviceId;
                    }
                    remoteClientManager.addDevice(device);
                    return;
                }
            case 2:
                {
                    VrDashboardViewModel vRDashboardViewModel2 = (VrDashboardViewModel) this.target;
                    androidx.lifecycle.MutableLiveData statusLiveData = vRDashboardViewModel2.statusLiveData;
                    ArrayList list = (ArrayList) this.value;
                    // postValue delivers the list to observers on the main thread, so it is
                    // published even when no tile is selected below.
                    statusLiveData.postValue(list);
                    MotoDesktopLog.debug("VRDashboardViewModel", "DashBoardTileListener selectId:" + vRDashboardViewModel2.selectedTitle);
                    MotoDesktopLog.debug("VRDashboardViewModel", "list:" + list);
                    // With an empty selectedTitle nothing is selected. Otherwise the first tile of
                    // type below 100 whose deviceId isSameDevice as selectedTitle is selected and
                    // the loop stops. Tiles of type 100 or more are skipped, and with no match the
                    // selection is unchanged.
                    if (!TextUtils.isEmpty(vRDashboardViewModel2.selectedTitle)) {
                        for (DashboardDeviceAdapter tile : (ArrayList<DashboardDeviceAdapter>) list) {
                            if (tile.type < 100) {
                                DeviceHelper deviceHelper = DeviceHelper.getInstance();
                                LinkedList activityStack = MobileDesktopApplication.activities;
                                if (deviceHelper.isSameDevice(tile.deviceId, vRDashboardViewModel2.selectedTitle)) {
                                    vRDashboardViewModel2.setSelectDashboardTile(tile);
                                    return;
                                }
                            }
                        }
                        return;
                    }
                    return;
                }
            // Kinds 6 and 7 pass the WebAuth target and the value to static WebAuth calls: a
            // String for requestToken, a listener for fetchUkiInfo.
            case 6:
                WebAuth.requestToken((WebAuth) this.target, (String) this.value);
                return;
            case 7:
                WebAuth.fetchUkiInfo((WebAuth) this.target, (LenovoIdManager.OnUkiInfoListener) this.value);
                return;
            case 8:
                {
                    List unsupportedDevices = WebcamActivity.unsupportedDevices;
                    WebcamActivity webcamActivity = (WebcamActivity) this.target;
                    // isCliDisplay picks between the zoom seek bar in the cli binding and the one
                    // in the main binding.
                    boolean cliLayout = webcamActivity.isCliDisplay();
                    // value must be a non-null Integer, since intValue unboxes it.
                    Integer progress = (Integer) this.value;
                    if (cliLayout) {
                        webcamActivity.viewBindings.cliBinding.seekBarCamZoom.setProgress(progress.intValue());
                    } else {
                        webcamActivity.viewBindings.mainBinding.seekBarCamZoom.setProgress(progress.intValue());
                    }
                    return;
                }
            case 9:
                ((WebcamFragment) this.target).handleZoomProgress((Integer) this.value);
                return;
            default:
                {
                    WebcamServiceHelper webcamServiceHelper = (WebcamServiceHelper) this.target;
                    RemoteClient remoteClient = (RemoteClient) this.value;
                    // With an RDP WebSocket present, the invite ends here if
                    // shouldBlockCloudFeature is false for this service id and network type. A
                    // null client or socket skips this check.
                    if (remoteClient != null && remoteClient.getRdpWebSocket() != null) {
                        int networkType = remoteClient.getRdpWebSocket().getNetworkType();
                        if (!Utils.shouldBlockCloudFeature(webcamServiceHelper.serviceId, networkType)) {
                            MotoDesktopLog.info("WebcamServiceHelper", "inviteConnect() isCloudConnection, return");
                            return;
                        }
                    }
                    // Checks run in order and the first to fail ends the invite: owner account,
                    // then a zero connectStatus, then codec capability.
                    boolean isInOwnerAccount = UtilityHub.isInOwnerAccount(webcamServiceHelper.context);
                    MotoDesktopLog.info("WebcamServiceHelper", "isInOwnerAccount:" + isInOwnerAccount);
                    if (!isInOwnerAccount) {
                        webcamServiceHelper.notifyFailure(remoteClient, 1073741824, "Not support for multi user");
                    } else if (webcamServiceHelper.connectStatus != 0) {
                        webcamServiceHelper.notifyFailure(remoteClient, 268435456, webcamServiceHelper.context.getString(R.string.pc_already_in_use));
                    } else if (!CodecCapabilityManager.checkVideoCapability(0, 0, 1280, 720, 30)) {
                        MotoDesktopLog.warnNoDetail("WebcamServiceHelper", "phone trigger codec lack");
                        webcamServiceHelper.cancelConnect(remoteClient.getDeviceId());
                        ActionNoticeCommonDialogActivity.showCodecNotice();
                    } else {
                        // connectStatus becomes 1 before the handshake, so a later run meets the
                        // nonzero check and sends the already-in-use failure.
                        webcamServiceHelper.connectStatus = 1;
                        synchronized (webcamServiceHelper.clientLock) {
                            webcamServiceHelper.remoteClient = remoteClient;
                        }
                        WebcamStateMachine messageSender = webcamServiceHelper.messageSender;
                        // Message 0 reaches the state machine before the handshake data goes out,
                        // and handShakeDone is set only after sendHandShakeData returns.
                        messageSender.sendMessage(Message.obtain(messageSender.stateHandler, 0));
                        webcamServiceHelper.sendHandShakeData(remoteClient);
                        webcamServiceHelper.handShakeDone = true;
                    }
                    return;
                }
        }
    }
}
