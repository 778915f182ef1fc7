/*
 * Takes JSON commands from remote clients and turns each one into a local action. The actions are
 * opening pairing or device screens on the phone's current display, fetching installed or running
 * app lists, starting and stopping app streams, sending media keys, casting the phone, and
 * launching desktop, webcam, app-stream, screen-share or cross-control sessions on a connected
 * client. handleMessage first decodes every message with an untyped payload to read the command
 * number, then decodes it again with a type token that matches that command's payload. Three sets
 * of sender service ids decide how long the shared listeners stay registered with other helpers:
 * they are added on request and, for the app-list and client-event sets, detached by stopListener
 * once empty. launchAppToTv keeps the pending mode and request in fields that the display tasks it
 * posts on mainHandler work with.
 */
package com.motorola.smartconnect.connectivity.services;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvonor.smartconnect.plugin.bean.AppStreamListData;
import com.alvonor.smartconnect.plugin.bean.CastPhoneReqData;
import com.alvonor.smartconnect.plugin.bean.FeaturesServiceRequest;
import com.motorola.mobiledesktop.AppStreamCallback;
import com.motorola.mobiledesktop.AppStreamManager;
import com.motorola.mobiledesktop.AppStreamRequest;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.ClientListener;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.ConnectionHelper;
import com.motorola.mobiledesktop.ConnectivityManager2;
import org.java_websocket.WebSocket;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.DeviceIdProvider;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.DisplayConnectionListener;
import com.motorola.mobiledesktop.DisplayRunnable;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.LogUtils;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.NearbyDisplaysRepository;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.RealIdCallback;
import com.motorola.mobiledesktop.ScanTask2;
import com.motorola.mobiledesktop.ScreenShareServiceHelper;
import com.motorola.mobiledesktop.ServiceHolder;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.VirtualPhoneManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.UniversalControlServiceHelper;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.readyfor.devices.DevicesActivity;
import com.motorola.readyfor.pairing.ui.ScanQRCodeActivity;
import com.motorola.readyforassist.appstream.AppStreamManager$CacheRunningAppData;
import com.motorola.readyforassist.beans.AppInfo;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.beans.InputData;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.service.AppStreamHelper;
import com.motorola.readyforassist.service.InputServiceHelper;
import com.motorola.readyforassist.service.RfaListServiceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * One process-wide helper that hands 1001 to its base class; getAppStreamingList uses
 * this.serviceId as the sender id in replies, and the real-id request passes it to
 * DeviceIdProvider.
 */
public final class FeaturesServiceHelper extends SCBaseServiceHelper {
    private static final String TAG = "FeaturesServiceHelper";
    // Services stopped one by one when no positive service id is given
    public static final int[] SERVICE_IDS = {1, 3, 11, 13, 15, 26, 202};
    /**
     * Set by the first getInstance call and returned to every later caller.
     */
    public static FeaturesServiceHelper sInstance;
    /**
     * Added to the Rdp helper's listeners on command 1000 and removed by stopListener once
     * serviceRequestIds is empty.
     */
    public final ClientListener clientListener = new ClientListener(this);
    /**
     * Pending app to show on a TV, stored by launchAppToTv; launchDesktopToTv stores null here.
     */
    public AppStreamRequest appStreamRequest = null;
    /**
     * Sender ids that asked for the installed app list (command 4); appListListener stays in
     * listService.remoteListeners while this set is non-empty.
     */
    public final HashSet appListRequestIds = new HashSet();
    public final AppStreamCallback appListListener = new AppStreamCallback(this, 0);
    /**
     * Created lazily by either app-list method, so it is still null until one of them runs;
     * stopListener checks for that.
     */
    public RfaListServiceHelper listService;
    /**
     * Non-null while a display connection from launchAppToTv is in progress; while set, a new
     * request cannot start another connection.
     */
    public DisplayConnectionListener connectingTask = null;
    /**
     * Holds the int mode last stored by launchAppToTv; -1 until then.
     */
    public int displayMac = -1;
    /**
     * Read by launchAppToTv: while false, a request that cannot start a new connection still
     * replaces the pending mode and request.
     */
    public boolean isConnecting = false;
    /**
     * Sender ids from command 7.
     */
    public final HashSet runningAppRequestIds = new HashSet();
    /**
     * Added to RfaListServiceHelper's per-device listener set by getRemoteRunningAppList.
     */
    public final ServiceHolder runningAppListener = new ServiceHolder(this);
    /**
     * Sender ids from command 1000; clientListener stays registered while this set is non-empty.
     */
    public final HashSet serviceRequestIds = new HashSet();
    public volatile boolean stopping = false;

    /**
     * Creates the helper on first use with the given context; later calls ignore their context and
     * return the same object.
     */
    public static synchronized FeaturesServiceHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (FeaturesServiceHelper.class) {
                if (sInstance == null) {
                    sInstance = new FeaturesServiceHelper(context);
                }
            }
        }
        return sInstance;
    }

    public FeaturesServiceHelper(Context context) {
        super(context, 1001);
    }

    /**
     * Only logs the client.
     */
    @Override
    public final void handleWsAvailable2(RemoteClient client) {
        LogFormatter.logConcat("handleWsAvailable client:", client, TAG);
    }

    /**
     * Decodes one message, reads cmd and srcServiceId, and runs the matching action. Each case has
     * its own try, so a failure in one command is logged and the method returns without further
     * effect. The outer catch covers the first decode and the null checks.
     */
    @Override
    public final void handleMessage(RemoteClient client, String jsonStr) {
        LogFormatter2.logConcat("handleMessage jsonStr:", jsonStr, TAG);
        WsData<FeaturesServiceRequest> wsData;
        try {
            // The raw FeaturesServiceRequest token leaves the payload as Gson's generic map form;
            // cases that need a typed payload decode jsonStr again with their own token instead of
            // casting this one.
            wsData = (WsData) new Gson().fromJson(jsonStr, new TypeToken<WsData<FeaturesServiceRequest>>() {
            }.getType());
            // Gson returns null for empty input, so an empty or payload-less message stops here
            // with only a warning.
            if (wsData == null || wsData.getData() == null) {
                MotoDesktopLog.warnNoDetail(TAG, "handleMessage null data");
                return;
            }
            // Id of the sending remote service; replies are addressed to it, and it is the key
            // kept in the request-id sets.
            int srcServiceId = wsData.getSrcServiceId();
            FeaturesServiceRequest obj = wsData.getData();
            int cmd = obj.getCmd();
            switch (cmd) {
                // Commands 1 and 2 both open ScanQRCodeActivity and differ only in the "source"
                // extra (4 or 1). The activity is launched through the core manager on the display
                // id that Utils reports for the phone.
                case 1:
                    try {
                        Intent intent = new Intent(MobileDesktopApplication.instance, (Class<?>) ScanQRCodeActivity.class);
                        intent.putExtra("source", 4);
                        if (FeatureFlags.addNewTaskFlag) {
                            // FLAG_ACTIVITY_NEW_TASK is needed here
                            // because the activity is started from the application context rather
                            // than an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        MotoDesktopCoreManager motoDesktopCoreManager = MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance);
                        motoDesktopCoreManager.launchRedirectionActivityWithDisplayId(Utils.getCurrentDisplayIdOnPhone2(), intent);
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 2:
                    try {
                        Intent intent2 = new Intent(MobileDesktopApplication.instance, (Class<?>) ScanQRCodeActivity.class);
                        intent2.putExtra("source", 1);
                        if (FeatureFlags.addNewTaskFlag) {
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        MotoDesktopCoreManager motoDesktopCoreManager2 = MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance);
                        motoDesktopCoreManager2.launchRedirectionActivityWithDisplayId(Utils.getCurrentDisplayIdOnPhone2(), intent2);
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 3:
                    try {
                        // Command 3 opens DevicesActivity the same way, without a source extra.
                        Intent intent3 = new Intent(MobileDesktopApplication.instance, (Class<?>) DevicesActivity.class);
                        if (FeatureFlags.addNewTaskFlag) {
                            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        MotoDesktopCoreManager motoDesktopCoreManager3 = MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance);
                        motoDesktopCoreManager3.launchRedirectionActivityWithDisplayId(Utils.getCurrentDisplayIdOnPhone2(), intent3);
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 4:
                    try {
                        // Command 4 registers the sender for installed-app results and starts the
                        // fetch.
                        getRemoteDeviceAppList(srcServiceId, obj);
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 5:
                    try {
                        // Command 5 needs an AppInfo payload, so the message is decoded again with
                        // that type.
                        startRemoteApp((FeaturesServiceRequest) ((WsData) new Gson().fromJson(jsonStr, new TypeToken<WsData<FeaturesServiceRequest<AppInfo>>>() {
                        }.getType())).getData());
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 6:
                    try {
                        // Command 6 carries a list of AppInfo to stop.
                        stopAsRunningApps((FeaturesServiceRequest) ((WsData) new Gson().fromJson(jsonStr, new TypeToken<WsData<FeaturesServiceRequest<List<AppInfo>>>>() {
                        }.getType())).getData());
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 7:
                    try {
                        // Command 7 asks for the device's running apps.
                        getRemoteRunningAppList(srcServiceId, obj);
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 8:
                    try {
                        // Command 8 replies straight away with the apps this phone is streaming
                        // for the device.
                        getAppStreamingList(srcServiceId, obj);
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 9:
                    try {
                        // Command 9 asks for the real device id; the callback is built with this
                        // helper and the sender's id.
                        DeviceIdProvider.requestRealDeviceId(this.context, this.serviceId, new RealIdCallback(this, srcServiceId));
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 10:
                    try {
                        // Command 10 carries an Integer media key code. A missing payload is
                        // ignored, since unboxing a null Integer would throw.
                        WsData wsData2 = (WsData) new Gson().fromJson(jsonStr, new TypeToken<WsData<FeaturesServiceRequest<Integer>>>() {
                        }.getType());
                        if (wsData2 != null && wsData2.getData() != null && ((FeaturesServiceRequest) wsData2.getData()).getData() != null) {
                            String deviceId = ((FeaturesServiceRequest) wsData2.getData()).getDeviceId();
                            sendMediaRequest(((Integer) ((FeaturesServiceRequest) wsData2.getData()).getData()).intValue(), deviceId);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 11:
                    try {
                        // Command 11 carries a cast command with size and frame rate; a missing
                        // payload is ignored.
                        WsData wsData3 = (WsData) new Gson().fromJson(jsonStr, new TypeToken<WsData<FeaturesServiceRequest<CastPhoneReqData>>>() {
                        }.getType());
                        if (wsData3 != null && wsData3.getData() != null && ((FeaturesServiceRequest) wsData3.getData()).getData() != null) {
                            castPhone(((FeaturesServiceRequest) wsData3.getData()).getDeviceId(), (CastPhoneReqData) ((FeaturesServiceRequest) wsData3.getData()).getData());
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 12:
                    try {
                        ConnectionHelper connectionHelper = ConnectionHelper.getInstance(this.context);
                        String deviceId2 = obj.getDeviceId();
                        // Command 12 posts a ScanTask2 with the device id and 19 to the connection
                        // helper's handler, so the work runs there later, not inside this call.
                        connectionHelper.handler.post(new ScanTask2(connectionHelper, deviceId2, 19));
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 13:
                    try {
                        // Commands 13, 14 and 15 launch the desktop with display modes 1, 0 and 2.
                        launchDesktop(1, obj.getDeviceId());
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 14:
                    try {
                        launchDesktop(0, obj.getDeviceId());
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 15:
                    try {
                        launchDesktop(2, obj.getDeviceId());
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 16:
                    try {
                        // Command 16 starts a webcam session on the client.
                        launchWebCam(obj.getDeviceId());
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 17:
                    try {
                        // Command 17 streams an app to the client. A null request is ignored; a
                        // null outer payload throws and is logged by this case's catch.
                        AppStreamRequest appStreamRequest = (AppStreamRequest) ((FeaturesServiceRequest) ((WsData) new Gson().fromJson(jsonStr, new TypeToken<WsData<FeaturesServiceRequest<AppStreamRequest>>>() {
                        }.getType())).getData()).getData();
                        if (appStreamRequest != null) {
                            launchAppSteam(obj.getDeviceId(), appStreamRequest);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                // Command 18 and any unlisted command do nothing.
                case 18:
                default:
                    return;
                case 19:
                    try {
                        AppStreamRequest appStreamRequest2 = (AppStreamRequest) ((FeaturesServiceRequest) ((WsData) new Gson().fromJson(jsonStr, new TypeToken<WsData<FeaturesServiceRequest<AppStreamRequest>>>() {
                        }.getType())).getData()).getData();
                        if (appStreamRequest2 != null) {
                            // Command 19 sends an app to a TV, always with mode 2.
                            launchAppToTv(obj.getDeviceId(), 2, appStreamRequest2);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 20:
                    try {
                        // Commands 20, 21 and 24 send the desktop to a TV with modes 2, 1 and 0;
                        // they go through launchAppToTv with no app request.
                        launchDesktopToTv(2, obj.getDeviceId());
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 21:
                    try {
                        launchDesktopToTv(1, obj.getDeviceId());
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 22:
                    try {
                        // Command 22 starts screen share. The device id is only logged there;
                        // launchScreenShare picks the device from the paired list.
                        launchScreenShare(obj.getDeviceId());
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 23:
                    try {
                        // Command 23 starts cross control on the client.
                        launchCrossControl(obj.getDeviceId());
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 24:
                    try {
                        launchDesktopToTv(0, obj.getDeviceId());
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 25:
                    try {
                        WsData wsData4 = (WsData) new Gson().fromJson(jsonStr, new TypeToken<WsData<FeaturesServiceRequest<Integer>>>() {
                        }.getType());
                        // Command 25 with no Integer payload passes 0. Because stopService only
                        // acts on ids above 0 directly, that runs every id in SERVICE_IDS; for
                        // example, a payload of 3 handles service 3 alone.
                        if (wsData4 != null && wsData4.getData() != null) {
                            stopService(((FeaturesServiceRequest) wsData4.getData()).getData() != null ? ((Integer) ((FeaturesServiceRequest) wsData4.getData()).getData()).intValue() : 0, obj.getDeviceId());
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 1000:
                    try {
                        // Command 1000 subscribes the sender to client events. The set keeps the
                        // listener registered until every subscriber has sent 1001.
                        this.serviceRequestIds.add(Integer.valueOf(srcServiceId));
                        com.motorola.readyforassist.service.RdpServiceHelper.getInstance(this.context).listeners.add(this.clientListener);
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
                case 1001:
                    try {
                        // Command 1001 unsubscribes the sender from both the app-list and
                        // client-event subscriptions.
                        stopListener(srcServiceId);
                        return;
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
                        return;
                    }
            }
        } catch (Exception e) {
            CommonUtils2.logErrorWithMessage(e, "handleMessage Exception: ", TAG);
        }
    }

    @Override
    public final void handleFailure2(RemoteClient client, int i, String str) {
    }

    /**
     * The device must be known to MotoConnectivityManager (looked up with the id passed twice), or
     * nothing happens. Commands 0, 1 and 2 set a display mode, 100 disconnects the RDP session,
     * and any other value is only logged.
     */
    public final void castPhone(String str, CastPhoneReqData castPhoneReqData) {
        MotoDesktopLog.debug(TAG, "castPhone, castCmd: " + castPhoneReqData + ", deviceId: " + str);
        DeviceBean connectedDevice = MotoConnectivityManager.getInstance(this.context).getConnectedDevice(str, str);
        if (connectedDevice == null) {
            MotoDesktopLog.warnNoDetail(TAG, "castPhone, found no client");
            return;
        }
        boolean connected = false;
        com.motorola.readyforassist.service.RdpServiceHelper rdpConnectHelper = com.motorola.readyforassist.service.RdpServiceHelper.getInstance(this.context);
        int cmd = castPhoneReqData.getCmd();
        if (cmd == 0 || cmd == 1 || cmd == 2) {
            // With a live RDP connection to this device, the mode change is applied to that
            // session and no new invitation is sent.
            if (rdpConnectHelper.isConnectedTo(str)) {
                connected = true;
            }
            if (connected) {
                rdpConnectHelper.switchDisplayMode(cmd, new MotoDisplayMode(castPhoneReqData.getWidth(), castPhoneReqData.getHeight(), castPhoneReqData.getFps()), str);
                return;
            }
            // Without a connection, the mode is stored on the helper before the invitation. Only
            // mode 1 also stores width, height and fps, so for 0 and 2 any displayMode stored
            // earlier stays as it was.
            rdpConnectHelper.currentDisplayMode = cmd;
            if (cmd == 1) {
                rdpConnectHelper.displayMode = new MotoDisplayMode(castPhoneReqData.getWidth(), castPhoneReqData.getHeight(), castPhoneReqData.getFps());
            }
            rdpConnectHelper.inviteConnect(connectedDevice);
        } else if (cmd != 100) {
            MotoDesktopLog.warnNoDetail(TAG, "castPhone, invalid cmd: " + cmd);
        } else {
            rdpConnectHelper.disconnectDevice(str);
        }
    }

    /**
     * Calls onSessionStart on the helper for one service id, or on the helper for each id in
     * SERVICE_IDS when serviceId2 is 0 or negative. Every listed id is positive, so that loop goes
     * one level deep; for example, serviceId2 = 0 becomes seven calls with 1, 3, 11, 13, 15, 26
     * and 202.
     */
    public final void stopService(int serviceId2, String str) {
        LogFormatter2.logConcatInt("stopService deviceId:", serviceId2, str, ", serviceId:", TAG);
        if (serviceId2 > 0) {
            // On form factor 1, id 202 goes to ScreenShareServiceHelper for one connected client.
            // With an empty device id, that is the first client whose type is not 1; otherwise it
            // is the first client that DeviceHelper reports as the same device.
            if (DeviceFeatures.getFormFactor(MobileDesktopApplication.instance) == 1 && serviceId2 == 202) {
                Iterator it = this.connectionManager.getConnectedClients(0, false).iterator();
                RemoteClient remoteClient = null;
                while (it.hasNext()) {
                    RemoteClient candidate = (RemoteClient) it.next();
                    if ((TextUtils.isEmpty(str) && candidate.getType() != 1) || DeviceHelper.getInstance().isSameDevice(str, candidate.getDeviceId())) {
                        remoteClient = candidate;
                        break;
                    }
                }
                if (remoteClient != null) {
                    ScreenShareServiceHelper.Companion.getInstance(this.context).onSessionStart(remoteClient.getDeviceId());
                    return;
                }
                MotoDesktopLog.debug(TAG, "stopService can't find any online device");
                return;
            } else if (serviceId2 == 11) {
                // Id 11 is not looked up in the registry; the nearby display repository
                // disconnects its display instead.
                NearbyDisplaysRepository displaysRepository = NearbyDisplaysRepository.getInstance();
                displaysRepository.disconnectDisplay();
            } else {
                // The registry also holds the SCBaseServiceHelpers (32, 1001), which are handled below.
                Object registered = FeatureFlags.getServiceHelper(serviceId2, this.context);
                BaseServiceHelper baseServiceHelper = registered instanceof BaseServiceHelper ? (BaseServiceHelper) registered : null;
                if (baseServiceHelper != null) {
                    // The device id is passed through as given, including an empty one.
                    baseServiceHelper.onSessionStart(str);
                } else if (serviceId2 == 32) {
                    McpServiceHelper.getInstance(this.context);
                } else if (serviceId2 == 1001) {
                    getInstance(this.context);
                }
            }
        } else {
            // Recurses once per listed id with the same device id.
            for (int i : SERVICE_IDS) {
                stopService(i, str);
            }
        }
    }

    /**
     * Uses the request's device id as both device id and real id; the stream is started with 0 and
     * false as the fixed arguments.
     */
    public final void startRemoteApp(FeaturesServiceRequest featuresServiceRequest) {
        if (featuresServiceRequest == null || featuresServiceRequest.getData() == null) {
            MotoDesktopLog.debug(TAG, "startRemoteApp null data");
            return;
        }
        MotoDesktopLog.debug(TAG, "startRemoteApp data: " + featuresServiceRequest);
        AppInfo obj = (AppInfo) featuresServiceRequest.getData();
        DeviceBean deviceBean = new DeviceBean(featuresServiceRequest.getDeviceId());
        deviceBean.setRealDeviceId(featuresServiceRequest.getDeviceId());
        AppStreamHelper.getInstance(this.context).startAppStreamService2(0, obj, deviceBean, false);
    }

    /**
     * Stops streams for the device's cached apps that are still running and whose userId and
     * package match an entry in the request. The running-app list is then refreshed even when
     * nothing matched or the device id was empty. For example, a request for (pkg a, user 0)
     * against running a/0 and b/0 stops only a/0.
     */
    public final void stopAsRunningApps(FeaturesServiceRequest featuresServiceRequest) {
        if (featuresServiceRequest == null || featuresServiceRequest.getData() == null) {
            MotoDesktopLog.debug(TAG, "startRemoteApp null data");
            return;
        }
        MotoDesktopLog.debug(TAG, "startRemoteApp data: " + featuresServiceRequest);
        List<AppInfo> obj = (List) featuresServiceRequest.getData();
        AppStreamHelper appStreamHelper = AppStreamHelper.getInstance(this.context);
        String deviceId = featuresServiceRequest.getDeviceId();
        AppStreamManager instance = AppStreamManager.getInstance(appStreamHelper.context);
        instance.getClass();
        AssistLog.logInfo("AppStreamManager", "stopAsRunningApps: " + deviceId + ", " + obj);
        // An empty device id skips the stop loop but still reaches the refresh below.
        if (!TextUtils.isEmpty(deviceId)) {
            for (AppStreamManager$CacheRunningAppData cacheRunningAppData : (List<AppStreamManager$CacheRunningAppData>) instance.getAppsForDevice(deviceId)) {
                // Apps already marked stopped are skipped, so each stream is asked to stop at most
                // once per call.
                if (!cacheRunningAppData.appStreamViewModel.isStopped) {
                    for (AppInfo next : obj) {
                        if (next.userId == cacheRunningAppData.getUserId() && next.pkg.equals(cacheRunningAppData.getPkg())) {
                            AssistLog.logInfo("AppStreamManager", "stopAsRunningApps: " + next.pkg);
                            cacheRunningAppData.getAppStreamViewModel().stopStream();
                            // At most one stream is stopped per cached app, at the first matching
                            // request entry.
                            break;
                        }
                    }
                }
            }
        }
        instance.refreshRunningApps(false);
        // Once nothing is running, resetPosition goes back to (0, 0).
        if (instance.runningApps.size() == 0) {
            instance.resetPosition.set(0, 0);
        }
    }

    /**
     * Registers appListListener and the sender id, then asks RfaListServiceHelper to connect to
     * the device with the sender id on the DeviceBean. The results reach the listener, not this
     * method.
     */
    public final void getRemoteDeviceAppList(int serviceId2, FeaturesServiceRequest featuresServiceRequest) {
        if (this.listService == null) {
            this.listService = RfaListServiceHelper.getInstance(MobileDesktopApplication.instance);
        }
        this.listService.remoteListeners.add(this.appListListener);
        this.appListRequestIds.add(Integer.valueOf(serviceId2));
        MotoDesktopLog.debug(TAG, "getRemoteDeviceAppList: " + featuresServiceRequest);
        DeviceBean deviceBean = new DeviceBean(featuresServiceRequest.getDeviceId());
        deviceBean.setRealDeviceId(featuresServiceRequest.getDeviceId());
        deviceBean.setServiceId(serviceId2);
        this.listService.inviteConnect(deviceBean, true);
    }

    /**
     * Runs the running-app fetch using RfaListServiceHelper's own fields. Each real device id gets
     * one listener set, at most one pending fetch and one 60-second timeout; the fetch goes over
     * WebSocket when one is available, otherwise over BLE.
     */
    public final void getRemoteRunningAppList(int serviceId2, FeaturesServiceRequest featuresServiceRequest) {
        if (this.listService == null) {
            this.listService = RfaListServiceHelper.getInstance(MobileDesktopApplication.instance);
        }
        // The sender id is recorded before validation, so it is kept even when the request below
        // is rejected.
        this.runningAppRequestIds.add(Integer.valueOf(serviceId2));
        MotoDesktopLog.debug(TAG, "getRemoteRunningAppList: " + featuresServiceRequest);
        DeviceBean deviceBean = new DeviceBean(featuresServiceRequest.getDeviceId());
        deviceBean.setRealDeviceId(featuresServiceRequest.getDeviceId());
        deviceBean.setServiceId(serviceId2);
        RfaListServiceHelper rfaListServiceHelper = this.listService;
        rfaListServiceHelper.getClass();
        AssistLog.logInfo("RFAListServiceHelper", "getRunningAppList:" + deviceBean);
        String realDeviceId = deviceBean.getRealDeviceId();
        // An empty real id stops here, before any listener is registered or timeout is set.
        if (TextUtils.isEmpty(realDeviceId)) {
            AssistLog.logWarning("RFAListServiceHelper", "getRunningAppList failed realId is empty return");
            return;
        }
        HashMap runningAppListeners = rfaListServiceHelper.runningAppListeners;
        HashSet listeners = (HashSet) runningAppListeners.get(realDeviceId);
        if (listeners == null) {
            listeners = new HashSet();
            runningAppListeners.put(realDeviceId, listeners);
        }
        listeners.add(this.runningAppListener);
        // A second request for a device already being fetched only adds the listener, so no extra
        // fetch or timeout is started.
        if (rfaListServiceHelper.pendingRequestDevices.contains(realDeviceId)) {
            MiscUtils.logConcat("Already fetching: ", realDeviceId, "RFAListServiceHelper");
            return;
        }
        rfaListServiceHelper.pendingRequestDevices.add(realDeviceId);
        // Removing earlier what=2 messages for this device keeps a single timeout; 60000L is 60
        // seconds.
        rfaListServiceHelper.timeoutHandler.removeMessages(2, realDeviceId);
        rfaListServiceHelper.timeoutHandler.sendMessageDelayed(Message.obtain(rfaListServiceHelper.timeoutHandler, 2, realDeviceId), 60000L);
        // The WebSocket is looked up by device id, while the pending and timeout bookkeeping uses
        // the real id.
        WebSocket validWebSocket = ((MotoConnectivityManager) rfaListServiceHelper.first).getValidWebSocket(deviceBean.getDeviceId());
        if (validWebSocket != null) {
            rfaListServiceHelper.fetchRunningAppListViaWs(validWebSocket);
            return;
        }
        AssistLog.logInfo("RFAListServiceHelper", "No ws connected");
        MotoConnectivityManager motoConnectivityManager = (MotoConnectivityManager) rfaListServiceHelper.first;
        motoConnectivityManager.fetchAppStreamListViaBle(deviceBean);
    }

    /**
     * Removes the sender from both subscription sets and detaches each listener only when its own
     * set becomes empty. With ids {5, 7}, stopListener(5) leaves 7 subscribed, and stopListener(7)
     * then detaches the listener. An id that was never added logs false, but the emptiness checks
     * still run.
     */
    public final void stopListener(int serviceId2) {
        HashSet hashSet = this.appListRequestIds;
        boolean remove = hashSet.remove(Integer.valueOf(serviceId2));
        LogUtils.logConcat("stopListener: ", serviceId2, ", result = ", remove, TAG);
        if (hashSet.isEmpty()) {
            RfaListServiceHelper rfaListServiceHelper = this.listService;
            if (rfaListServiceHelper != null) {
                rfaListServiceHelper.remoteListeners.remove(this.appListListener);
            }
        }
        this.serviceRequestIds.remove(Integer.valueOf(serviceId2));
        if (this.serviceRequestIds.isEmpty()) {
            com.motorola.readyforassist.service.RdpServiceHelper.getInstance(this.context).listeners.remove(this.clientListener);
        }
    }

    /**
     * Sends a key press followed by a key release, both flagged as media control, to the device
     * through InputServiceHelper with type 3.
     */
    public final void sendMediaRequest(int i, String str) {
        LogFormatter2.logConcatInt("sendMediaRequest: ", i, str, ", MediaControlKey: ", TAG);
        InputServiceHelper inputServiceHelper = InputServiceHelper.getInstance(this.context);
        inputServiceHelper.getClass();
        // Narrowing to short wraps values outside its range; for example, 70000 becomes 4464
        // (70000 - 65536).
        short s = (short) i;
        inputServiceHelper.sendInputData(str, null, 3, new InputData.KeyboardEvent(0, com.motorola.mobiledesktop.service.beans.InputData.KeyboardEvent.FLAG_MEDIA_CONTROL, s, true));
        inputServiceHelper.sendInputData(str, null, 3, new InputData.KeyboardEvent(0, com.motorola.mobiledesktop.service.beans.InputData.KeyboardEvent.FLAG_MEDIA_CONTROL, s, false));
    }

    /**
     * Builds a cmd-8 reply listing the package and user id of every cached app for the device,
     * stopped or not. The reply is wrapped in WsData from this.serviceId to the sender, serialized
     * with Gson, and delivered through notifyRemoteMsg to serviceId2.
     */
    public final void getAppStreamingList(int serviceId2, FeaturesServiceRequest featuresServiceRequest) {
        String deviceId = featuresServiceRequest.getDeviceId();
        AppStreamHelper appStreamHelper = AppStreamHelper.getInstance(this.context);
        List<AppStreamManager$CacheRunningAppData> appsForDevice = AppStreamManager.getInstance(appStreamHelper.context).getAppsForDevice(deviceId);
        MotoDesktopLog.debug(TAG, "getAppStreamingList: " + appsForDevice + ", data = " + featuresServiceRequest);
        AppStreamListData appStreamListData = new AppStreamListData();
        appStreamListData.setCmd(8);
        ArrayList<AppInfo> arrayList = new ArrayList<>();
        Iterator<AppStreamManager$CacheRunningAppData> it = appsForDevice.iterator();
        while (it.hasNext()) {
            AppStreamManager$CacheRunningAppData next = it.next();
            AppInfo appInfo = new AppInfo();
            appInfo.pkg = next.getPkg();
            appInfo.userId = next.getUserId();
            arrayList.add(appInfo);
        }
        appStreamListData.setApps(arrayList);
        // The sender id is both the WsData target here and the notify id below, so the reply goes
        // back to the requesting service.
        WsData wsData = new WsData(deviceId, this.serviceId, serviceId2, appStreamListData);
        DeviceBean deviceBean = new DeviceBean(deviceId);
        deviceBean.setRealDeviceId(deviceId);
        String json = new Gson().toJson(wsData);
        MotoConnectivityManager.getInstance(this.context).notifyRemoteMsg(serviceId2, deviceBean, null, json);
    }

    /**
     * Writes the display mode to the global setting before the RDP invitation, then marks the
     * client with source 19 and service 1. Nothing is changed when the client is offline.
     */
    public final void launchDesktop(int i, String str) {
        LogFormatter2.logConcatInt("launchDesktop deviceId:", i, str, ", displayMode:", TAG);
        RemoteClient findClient = findClient(str);
        if (findClient == null) {
            MotoDesktopLog.debug(TAG, "launchDesktop, it is not online");
            return;
        }
        VirtualPhoneManager.setDisplayModeSetting(i, MobileDesktopApplication.instance);
        findClient.setSrcServiceId(19);
        findClient.setServiceId(1);
        RdpServiceHelper.getInstance(this.context).inviteConnect2(findClient);
    }

    /**
     * Same path as launchAppToTv with no app request, so only the mode is kept.
     */
    public final void launchDesktopToTv(int i, String str) {
        LogFormatter2.logConcatInt("launchDesktopToTv displayMac:", i, str, ", displayMode:", TAG);
        launchAppToTv(str, i, null);
    }

    /**
     * Starts a TV connection only if none is being set up and no display is connected. It then
     * stores the mode and request, builds the connection listener with DisplayRunnable 0, posts
     * DisplayRunnable 1 at once and DisplayRunnable 2 after 60 seconds on mainHandler. Otherwise
     * the request only replaces the pending values, and only while isConnecting is false.
     */
    public final void launchAppToTv(String str, int i, AppStreamRequest appStreamRequest) {
        MotoDesktopLog.debug(TAG, LogFormatter.buildMessage("launchAppToTv displayMac:", i, str, ", displayMode:", ", appStreamRequestBean:").append(appStreamRequest).toString());
        NearbyDisplaysRepository instance = NearbyDisplaysRepository.getInstance();
        if (this.connectingTask == null && !instance.isAnyDisplayConnected()) {
            this.displayMac = i;
            this.appStreamRequest = appStreamRequest;
            this.connectingTask = new DisplayConnectionListener(this, instance, str, new DisplayRunnable(this, instance, 0));
            // Posted, not run inline, so the first step runs later on the main handler's thread,
            // after this method returns.
            this.mainHandler.post(new DisplayRunnable(this, instance, 1));
            this.mainHandler.postDelayed(new DisplayRunnable(this, instance, 2), 60000L);
            return;
        }
        CommonUtils2.appendBooleanAndLog(new StringBuilder("launchAppToTv, mIsConnecting:"), TAG, this.isConnecting);
        if (!this.isConnecting) {
            this.displayMac = i;
            this.appStreamRequest = appStreamRequest;
        }
    }

    /**
     * With an empty id, returns the first connected client, or null when there is none; otherwise
     * returns the connected client found for that id, or whatever the manager returns when it
     * finds none.
     */
    public final RemoteClient findClient(String deviceId) {
        RemoteClient remoteClient;
        Context context = this.context;
        ConnectivityManager2 manager = ConnectivityManager2.getInstance(context);
        if (TextUtils.isEmpty(deviceId)) {
            ArrayList clients = manager.getConnectedClients(0, false);
            remoteClient = !clients.isEmpty() ? (RemoteClient) clients.get(0) : null;
        } else {
            remoteClient = manager.findConnectedRemoteClient(deviceId);
        }
        return remoteClient;
    }

    public final void launchScreenShare(String str) {
        LogFormatter2.logConcat("launchScreenShare deviceId:", str, TAG);
        RemoteClient remoteClient = null;
        // On form factor 1, the search takes the first paired device with a WebSocket whose type
        // is not 1; the method ends after that search and logs only when nothing was found.
        if (DeviceFeatures.getFormFactor(MobileDesktopApplication.instance) == 1) {
            Iterator<PairedDeviceConnectStateModel> it = ((ArrayList<PairedDeviceConnectStateModel>) RemoteClientManager.getInstance().deviceList).iterator();
            while (true) {
                if (it.hasNext()) {
                    PairedDeviceConnectStateModel next = it.next();
                    if (next.type != 1 && next.wsFound) {
                        remoteClient = RemoteClientManager.getInstance().getRemoteClient2(next.realDeviceId);
                        break;
                    }
                } else {
                    break;
                }
            }
            if (remoteClient != null) {
                return;
            }
            MotoDesktopLog.debug(TAG, "launchScreenShare can't find any device to use");
            return;
        }
        Iterator<PairedDeviceConnectStateModel> it2 = ((ArrayList<PairedDeviceConnectStateModel>) RemoteClientManager.getInstance().deviceList).iterator();
        while (true) {
            if (it2.hasNext()) {
                PairedDeviceConnectStateModel next2 = it2.next();
                // On other devices, only type 4 devices with a WebSocket qualify, and the first
                // one found is used.
                if (next2.type == 4 && next2.wsFound) {
                    remoteClient = RemoteClientManager.getInstance().getRemoteClient2(next2.realDeviceId);
                    break;
                }
            } else {
                break;
            }
        }
        if (remoteClient != null) {
            // Source 19 and service 202 are set before the connection is started.
            remoteClient.setSrcServiceId(19);
            remoteClient.setServiceId(202);
            ScreenShareServiceHelper.Companion.getInstance(this.context).startConnectOutSide(remoteClient);
            return;
        }
        MotoDesktopLog.debug(TAG, "launchScreenShare can't find any device to use");
    }

    /**
     * Finds the client like launchDesktop and invites it with service id 3; an offline client only
     * produces a log.
     */
    public final void launchWebCam(String str) {
        MotoDesktopLog.debug(TAG, "launchWebCam deviceId:" + str);
        RemoteClient findClient = findClient(str);
        if (findClient == null) {
            MotoDesktopLog.debug(TAG, "launchWebCam, it is not online");
            return;
        }
        findClient.setSrcServiceId(19);
        findClient.setServiceId(3);
        WebcamServiceHelper.getInstance(this.context).inviteConnect2(findClient);
    }

    /**
     * When only an app name is given, the package is looked up by name and user id. The launch
     * stops if no package can be found, before any client field is changed.
     */
    public final void launchAppSteam(String str, AppStreamRequest appStreamRequest) {
        MotoDesktopLog.debug(TAG, "launchAppSteam deviceId:" + str + ", appStreamRequestBean:" + appStreamRequest);
        RemoteClient findClient = findClient(str);
        if (findClient == null) {
            MotoDesktopLog.debug(TAG, "launchAppSteam, it is not online");
            return;
        }
        if (!TextUtils.isEmpty(appStreamRequest.appName) && TextUtils.isEmpty(appStreamRequest.packageName)) {
            appStreamRequest.packageName = Utils.findPackageByAppName(appStreamRequest.userId, appStreamRequest.appName);
        }
        if (TextUtils.isEmpty(appStreamRequest.packageName)) {
            MotoDesktopLog.debug(TAG, "launchAppSteam, pkg is null");
            return;
        }
        findClient.setSrcServiceId(19);
        findClient.setServiceId(15);
        com.motorola.mobiledesktop.service.AppStreamHelper.getInstance(this.context).connectWithLaunchInfo(findClient, appStreamRequest);
    }

    /**
     * Finds the client and invites it with service id 26 through UniversalControlServiceHelper; an
     * offline client only produces a log.
     */
    public final void launchCrossControl(String str) {
        MotoDesktopLog.debug(TAG, "launchCrossControl deviceId:" + str);
        RemoteClient findClient = findClient(str);
        if (findClient == null) {
            MotoDesktopLog.debug(TAG, "launchCrossControl, it is not online");
            return;
        }
        findClient.setSrcServiceId(19);
        findClient.setServiceId(26);
        UniversalControlServiceHelper.getInstance(this.context).inviteConnect2(findClient);
    }
}
