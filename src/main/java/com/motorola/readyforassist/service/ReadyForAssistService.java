/*
 * Phone-side handler for file-exchange channel 2. It parses each incoming websocket message as
 * WsData carrying FileExReceiveData, maps the service port for relayed connections, and dispatches
 * by command: receiving files or clipboard content, handling remote errors, confirming delivered
 * text and applying incoming text. Per-request maps hold file lists, images, download parameters,
 * timeout handlers and request clients, and transfer state goes into the shared DeviceStateCache.
 * Downloads go through Api with an optional local SOCKS5 proxy, and progress is reported to a
 * FileTransferHandler. Callers share one instance, which getInstance creates lazily.
 */
package com.motorola.readyforassist.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import api.Api;

import com.google.gson.Gson;
import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.MediaFileUtils;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.ListenerSet;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.FileReceiveTask;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity;
import com.motorola.mobiledesktop.AssistTimeoutHandler;
import com.motorola.mobiledesktop.ConnectivityCallback;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.ShowTextToastTask;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.SharedDefaults;
import com.motorola.mobiledesktop.SendTextCacheHolder;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.CommonUtils;
import org.java_websocket.WebSocket;
import com.motorola.mobiledesktop.RdpNetworkManager;
import com.motorola.mobiledesktop.Pc2PhoneFileStateCacheHolder;
import com.motorola.mobiledesktop.FileTransferHandler;
import com.motorola.mobiledesktop.Pc2PhoneFileStateCache;
import com.motorola.mobiledesktop.ReceivedFile;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.BleScanCallback;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.StringUtils4;
import com.motorola.mobiledesktop.service.beans.FileExPc2PhoneBeforeParamsData;
import com.motorola.mobiledesktop.service.beans.FileExReceiveData;
import com.motorola.mobiledesktop.service.beans.FileExSendData;
import com.motorola.mobiledesktop.service.dialog.FileTransferNotifyUnpairDialogActivity;
import com.motorola.mobiledesktop.DeviceStateCache;
import com.motorola.mobiledesktop.NetUtils;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.ClipboardSender;
import com.motorola.mobiledesktop.FileTransferNotificationManager;
import com.motorola.mobiledesktop.ViewContainer;
import com.motorola.mobiledesktop.AppViewModel2;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.clipboard.beans.ClipboardData;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ReadyForAssistService extends ChannelHelper {
    /**
     * Created on the first getInstance call, so the Context passed to that call is the one kept.
     */
    public static ReadyForAssistService instance;
    /**
     * Port, fingerprint and token sent back by startConnectViaWs when a peer sends command 0.
     */
    public int mPort;
    public String mFingerprint;
    public String mToken;
    public DeviceBean mDevice;
    public final DeviceStateCache mFileTransferManager;
    public final Pc2PhoneFileStateCache mFileStateCache;
    public ViewContainer mTransferPresenter;
    /**
     * Received files per request id; isSingleImageReceived checks whether an entry holds exactly
     * one image.
     */
    public final HashMap<String, List<ReceivedFile>> mImageRequests = new HashMap<>();
    /**
     * File names per request id; getFileList turns a missing entry into an empty list.
     */
    public final HashMap<String, List<String>> mFileListsByRequest = new HashMap<>();
    /**
     * Download parameters per service id; stopDownload marks an entry with state 2.
     */
    public final HashMap<String, FileExPc2PhoneBeforeParamsData> mDownloadParams = new HashMap<>();
    /**
     * Runs on the main looper; its messages are keyed either by numeric request id or by a device
     * id's hashCode, and text-delivery confirmations remove them.
     */
    public final AssistTimeoutHandler mMainHandler;
    /**
     * Per-request timeout handlers; messages are posted and removed with what 0, the default of
     * Message.obtain().
     */
    public final HashMap<String, Handler> mTimeoutHandlers = new HashMap<>();
    /**
     * Channel helpers keyed by service id; the entry for service 9 is cast to R4ClipboardHelper.
     */
    public final ConcurrentHashMap<Integer, ChannelHelper> mServiceListeners = new ConcurrentHashMap<>();
    /**
     * Remote clients keyed by numeric request id; an entry is removed when the peer confirms that
     * text was received.
     */
    public final ConcurrentHashMap<Integer, RemoteClient> mRequestClients = new ConcurrentHashMap<>();
    /**
     * Sent in text requests by sendRequestViaWs; stays empty until assigned.
     */
    public String localIp = "";
    public final Context mContext;
    public final QuickSettingsNavigator mCacheViewModel;

    public final ConnectivityCallback mPrimaryTask = new ConnectivityCallback(this, 0);
    public final ConnectivityCallback mSecondaryTask = new ConnectivityCallback(this, 1);

    public ReadyForAssistService(Context context) {
        // Channel id 2 passed to the parent matches getChannelId and the service id that
        // onDeviceChanged accepts.
        super(context, 2, (byte) 0);
        mContext = context;
        mFileTransferManager = SharedDefaults.DEFAULTS;
        mFileStateCache = Pc2PhoneFileStateCacheHolder.INSTANCE;
        mCacheViewModel = SendTextCacheHolder.INSTANCE;
        mMainHandler = new AssistTimeoutHandler(this, Looper.getMainLooper(), 1);
    }

    /**
     * Double-checked locking: the first null check skips the lock once the instance exists, and
     * the second stops two racing callers from both constructing one.
     */
    public static ReadyForAssistService getInstance(Context context) {
        if (instance == null) {
            synchronized (ReadyForAssistService.class) {
                if (instance == null) {
                    instance = new ReadyForAssistService(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final void onDeviceChanged(DeviceBean deviceBean, WebSocket deviceAction,
                                      String msg) {
        WsData<FileExReceiveData> data = new Gson()
            .fromJson(msg, new FileExRfaServiceHelper$2().getType());
        // A null parse, null payload or service id other than 2 is logged and dropped.
        if (data == null || data.getData() == null || data.getServiceId() != 2) {
            String logMsg = "onMessage, FileEx error: ";
            MiscUtils.logConcat(logMsg, msg, "e");
            return;
        }

        FileExReceiveData fileExReceiveData = data.getData();
        // Command 0 is answered at once over the same socket with this side's port, fingerprint
        // and token, before any device lookup or port mapping.
        if (fileExReceiveData.getCmd() == 0) {
            startConnectViaWs(deviceAction, mPort, mFingerprint, mToken);
            return;
        }

        String droidDeviceId = data.getDeviceId();
        // The socket's remote host name is the host that downloads are later pulled from.
        String hostname = deviceAction.getRemoteSocketAddress().getHostName();

        int port = fileExReceiveData.getPort();
        RemoteClient remoteClient = ConnectivityManager2.getInstance(mContext)
            .findConnectedRemoteClient(droidDeviceId);
        String realDeviceId = DeviceHelper.getInstance().getRealDeviceId(droidDeviceId);
        // Port mapping happens only for a connected client whose network type is 8 or 9; with no
        // connected client, the port is used as received.
        if (remoteClient != null) {
            int networkType = remoteClient.getRdpWebSocket().getNetworkType();
            // Relayed connections need the service port mapped before use
            if (networkType == 8 || networkType == 9) {
                NetUtils.mapServicePort(port, realDeviceId);
            }
        }

        String fingerprint = fileExReceiveData.getFingerprint();
        // Commands without a case, such as 1, fall through without action.
        switch (fileExReceiveData.getCmd()) {
            case 0:
                AssistLog.logInfo("e", "FILE_EX_CMD_TRIGGER");
                break;

            case 2:
                this.FILE_EX_CMD_RECEIVE(fileExReceiveData, hostname, port, fingerprint,
                                         droidDeviceId, realDeviceId);
                break;

            case 3:
                this.FILE_EX_CMD_RECEIVE_ERROR_FROM_REMOTE(fileExReceiveData.getErrorcode(), droidDeviceId);
                break;

            case 5:
                this.FILE_EX_CMD_RECEIVE_TEXT_SUCCESS(fileExReceiveData, droidDeviceId);
                break;

            case 4:
                this.FILE_EX_CMD_TEXT_REQUEST(port, droidDeviceId, fileExReceiveData);
                break;
        }
    }

    /**
     * Service 9 sends the download into the remote clipboard of the device that matches
     * realDeviceId and returns. Any other service goes through a pairing or setting check, then a
     * FileReceiveTask on its own thread.
     */
    private void FILE_EX_CMD_RECEIVE(FileExReceiveData fileExReceiveData, String hostname, int port, String fingerprint, String droidDeviceId, String realDeviceId) {
        AssistLog.logInfo("e", "FILE_EX_CMD_RECEIVE: serviceId = " + fileExReceiveData.getServiceId());
        int serviceId;
        if (fileExReceiveData.getServiceId() == 9) {
            serviceId = fileExReceiveData.getServiceId();
            // If no listener is registered for service 9, the message is ignored with no log.
            if (mServiceListeners.containsKey(serviceId)) {
                int requestIndex = fileExReceiveData.getServiceId();
                String token = fileExReceiveData.getToken();
                ChannelHelper listener = this.mServiceListeners.get(requestIndex);
                if (listener != null) {
                    ClipboardSender remote = ((R4ClipboardHelper) listener).remoteClipboardsByDevice.get(realDeviceId);
                    if (remote != null) {
                        AssistLog.logInfo("R4A_Clipboard",
                                LogFormatter.builderWithText("onDownloadFromRemoteAvailable device id: ", realDeviceId,
                                        " client ip: ", hostname, " port: ").append(port).append(" fingerprint: ")
                                        .append(fingerprint).toString());
                        Object lock = remote.lock;
                        // The cancelled flag, current clip and pending pulls are read under the
                        // clipboard's own lock, and the download is started while that lock is
                        // held.
                        synchronized(lock) {
                            if (!remote.cancelled && remote.currentClip.getFileCount() > 0) {
                                // The target path is looked up by the current clip id; a missing
                                // or empty path skips the download.
                                String downloadPath = (String) remote.pendingPulls.get(remote.currentClip.getClipId());
                                if (!TextUtils.isEmpty(downloadPath)) {
                                    AssistLog.logInfo("R4A_RemoteClipboard", "download ip: " + hostname + " port: " + port + " fingerprint: " + fingerprint + " to: " + downloadPath);
                                    // Empty service and request ids, channel 1 and the message's
                                    // token are passed, so the handler gets no request id to
                                    // track.
                                    getInstance(remote.context)
                                        .downloadFromRemote("", "", hostname, port, fingerprint,
                                                        downloadPath, 1,
                                                        token);
                                }
                            }
                        }
                    } else {
                        StringUtils4.logConcat("failed to find remote clipboard for fex by ", realDeviceId, "R4A_Clipboard");
                    }
                } else {
                    AssistLog.logWarning("e", "failed to find listener for service " + requestIndex);
                }
            }
            return;
        }
        boolean trusted = CommonUtils.isRealDevicePaired(droidDeviceId);

        // Paired devices are always accepted. Otherwise the file-union transfer setting decides:
        // it is read through DeviceFeatures when Google services are available, and from the
        // MotoDiscoveryManager switch when they are not.
        boolean sendNotification = false;
        if (trusted) {
            sendNotification = true;
        } else if (Utils.isGoogleServicesAvailable()) {
            sendNotification = DeviceFeatures
                    .isFileUnionTransferEnabled(MotoDiscoveryManager.getInstance(mContext).context);
        } else {
            sendNotification = MotoDiscoveryManager.getInstance(mContext).isFileUnionTransferSwitchOn();
        }

        if (!sendNotification) {
            AssistLog.logInfo("e", "handlerRemoteMsg, not paired, can not download file from other devices!");
            // The refusal sent back passes 312 as its last argument; 312 is also the incoming
            // error code that makes FILE_EX_CMD_RECEIVE_ERROR_FROM_REMOTE stop sending and open
            // the unpair dialog.
            WsData<FileExSendData> wsData = new WsData<>("5", Utils.getNonceDeviceId(mContext), 2,
                    new FileExSendData("5", 6, port, 2, 312));
            MotoConnectivityManager.getInstance(mContext)
                    .sendMessage(droidDeviceId, wsData);
            return;
        }

        // Stays null when no legacy device matches, and FileReceiveTask gets the null name.
        String deviceName = null;
        ReadyForDevice deviceBean = ListenerSet.getInstance().findLegacyDevice(droidDeviceId);
        if (deviceBean != null) {
            deviceName = deviceBean.getDeviceName();
        }

        // The last FileReceiveTask argument is 1 for a paired device and 0 for one allowed only by
        // the transfer setting.
        if (trusted) {
            Thread notification;
            notification = new Thread(new FileReceiveTask(this, realDeviceId, deviceName, hostname, port, fingerprint, fileExReceiveData, 1));
            notification.start();
        } else {
            Thread notification;
            notification = new Thread(new FileReceiveTask(this, realDeviceId, deviceName, hostname, port, fingerprint, fileExReceiveData, 0));
            notification.start();
        }
    }

    /**
     * Codes 312 and 313 both stop the send tracked for the device, using an empty request id when
     * nothing is cached, and then show different dialogs. Any other code is only logged.
     */
    private void FILE_EX_CMD_RECEIVE_ERROR_FROM_REMOTE(int errorcode, String deviceId) {
        AssistLog.logInfo("e", "FILE_EX_CMD_RECEIVE_ERROR_FROM_REMOTE: " + errorcode);
        com.motorola.mobiledesktop.desktop.pc.DeviceBean fileTransferDeviceBean;
        if (errorcode == 312) {
            fileTransferDeviceBean = mFileTransferManager.getDeviceBean(deviceId);
            stopSendFiles(fileTransferDeviceBean != null ? fileTransferDeviceBean.requestId : "", deviceId);
            Intent intent = new Intent(mContext, FileTransferNotifyUnpairDialogActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
            // context that may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else if (errorcode == 313) {
            fileTransferDeviceBean = mFileTransferManager.getDeviceBean(deviceId);
            stopSendFiles(fileTransferDeviceBean != null ? fileTransferDeviceBean.requestId : "", deviceId);
            ActionNoticeCommonDialogActivity.showUnableToConnectDialog2(1, deviceId);
        }
    }

    private void FILE_EX_CMD_RECEIVE_TEXT_SUCCESS(FileExReceiveData fileExReceiveData, String droidDeviceId) {
        AssistLog.logInfo("e", "FILE_EX_CMD_RECEIVE_TEXT_SUCCESS : "
                + fileExReceiveData.toString());
        String requestId = fileExReceiveData.getRequestId();
        String deviceId;
        // Integer.parseInt throws NumberFormatException for a non-numeric request id. When no
        // client is stored under the id, the message's device id is used instead.
        if (!TextUtils.isEmpty(requestId) && mRequestClients.size() > 0) {
            RemoteClient remoteClient = mRequestClients.remove(Integer.parseInt(requestId));
            deviceId = remoteClient != null ? remoteClient.getDeviceId() : droidDeviceId;
        } else {
            deviceId = droidDeviceId;
        }

        // The toast is shown only while a transfer presenter is set. The device name comes from
        // the send-text cache map, read under the view model's lock, and falls back to "".
        if (mTransferPresenter != null) {
            String deviceName = "";
            com.motorola.mobiledesktop.desktop.pc.DeviceBean cachedBean = null;
            QuickSettingsNavigator cacheViewModel = mCacheViewModel;
            synchronized (cacheViewModel) {
                MotoDesktopLog.debug("Phone2PcSendTextStateCacheViewModel", "getCache() deviceId: " + deviceId);
                if (!TextUtils.isEmpty(deviceId)) {
                    ConcurrentHashMap cacheMap = (ConcurrentHashMap) ((AppViewModel2) cacheViewModel.state).getValue();
                    MotoDesktopLog.debug("Phone2PcSendTextStateCacheViewModel", "getCache() cacheMap: " + cacheMap);
                    if (cacheMap != null) {
                        cachedBean = (com.motorola.mobiledesktop.desktop.pc.DeviceBean) cacheMap.get(deviceId);
                    }
                }
            }

            if (cachedBean != null) {
                deviceName = cachedBean.getDeviceName();
            }

            ViewContainer transferPresenter = mTransferPresenter;
            ShowTextToastTask toastTask = new ShowTextToastTask(transferPresenter, deviceName, 1);
            ((Phone2PcFilesTransferActivity) transferPresenter.target).runOnUiThread(toastTask);
        }

        // The main handler's timeout is cleared under the same key it was posted with, e.g.
        // request id "17" removes what 17. Without a request id, deviceId.hashCode() is used, and
        // an empty device id returns before the cache is cleared.
        if (!TextUtils.isEmpty(requestId)) {
            mMainHandler.removeMessages(Integer.parseInt(requestId));
        } else {
            if (TextUtils.isEmpty(deviceId)) {
                return;
            }
            mMainHandler.removeMessages(deviceId.hashCode());
        }

        MiscUtils.logConcat("curDeviceId is : ", deviceId, "e");
        mCacheViewModel.removeCache2(deviceId);
    }

    /**
     * The confirmation (second argument 5) is sent before the text is checked, so even empty text
     * or an unknown device is confirmed. The text reaches the clipboard only when both are
     * present.
     */
    private void FILE_EX_CMD_TEXT_REQUEST(int port, String droidDeviceId, FileExReceiveData fileExReceiveData) {
        String text = fileExReceiveData.getText();
        AssistLog.logInfo("e", "FILE_EX_CMD_TEXT_REQUEST: " + text);
        WsData<FileExSendData> wsData = new WsData<>("5", Utils.getNonceDeviceId(mContext), 2,
                new FileExSendData("5", 5, port, 2));
        MotoConnectivityManager.getInstance(mContext)
                .sendMessage(droidDeviceId, wsData);

        DeviceBean deviceBean = ListenerSet.getInstance().findLegacyDevice(droidDeviceId);
        if (TextUtils.isEmpty(text) || deviceBean == null) {
            return;
        }

        ClipboardData.ClipboardDataClipboard clipboard = new ClipboardData.ClipboardDataClipboard();
        clipboard.setText(text);
        R4ClipboardHelper.getInstance(mContext)
                .handleClipboardFromDevice(deviceBean, clipboard);
    }

    /**
     * Commands 1 and 2 reset the device's cache entry to state 2 with zero progress, under the
     * cache's lock. Command 3 saves progress, 4 failed, 5 completed and 6 expired. Any other
     * command changes nothing.
     */
    public static void handleDeviceCommand(ReadyForAssistService service,
                                           RemoteClient remoteClient,
                                           String requestId, int cmd, long total, long downloaded) {
        DeviceStateCache fileTransferDao = service.mFileTransferManager;
        if (cmd != 1 && cmd != 2) {
            switch (cmd) {
                case 3:
                    fileTransferDao.saveProgress(remoteClient.getDeviceId(), requestId, total, downloaded);
                    break;
                case 4:
                    fileTransferDao.saveFailedState(remoteClient.getDeviceId(), requestId);
                    break;
                case 5:
                    fileTransferDao.saveCompletedState(remoteClient.getDeviceId(), requestId);
                    break;
                case 6:
                    fileTransferDao.saveExpiredState(remoteClient.getDeviceId(), requestId);
            }
        } else {
            String deviceId = remoteClient.getDeviceId();
            synchronized (fileTransferDao) {
                fileTransferDao.saveCache(deviceId, null, requestId, 2, 0L, 0L, null, null, -1, false);
            }
        }

    }

    /**
     * Copies every connection field of the client, including IP, fingerprint and websocket port,
     * into a new DeviceBean keyed by the client's device id.
     */
    public static DeviceBean toDeviceBean(RemoteClient remoteClient) {
        DeviceBean deviceBean = new DeviceBean(remoteClient.getDeviceId());
        deviceBean.setServiceId(remoteClient.getServiceId());
        deviceBean.setSource(remoteClient.getSource());
        deviceBean.setRealDeviceId(remoteClient.getRealDeviceId());
        deviceBean.setDeviceName(remoteClient.getDeviceName());
        deviceBean.setBluetoothAddress(remoteClient.getBleAddress());
        deviceBean.setDeviceOs(remoteClient.getOs());
        deviceBean.setDeviceType(remoteClient.getType());
        deviceBean.setCapabilities(remoteClient.getCap());
        deviceBean.setVersion(remoteClient.getVer());
        deviceBean.setHostIp(remoteClient.getIp());
        deviceBean.setCertFingerPrint(remoteClient.getFp());
        deviceBean.setPort(remoteClient.getWsPort());
        return deviceBean;
    }

    /**
     * Returns the stored list itself when one exists, so changes to it show up in the map; an
     * unknown id gets a new empty list that is not stored.
     */
    public List<String> getFileList(String requestId) {
        return mFileListsByRequest.get(requestId) == null ? new ArrayList<>() :
                mFileListsByRequest.get(requestId);
    }

    /**
     * True only for a non-empty request id with exactly one file whose dir + "/" + name
     * MediaFileUtils treats as an image; two files, or none, give false.
     */
    public boolean isSingleImageReceived(String requestId) {
        List<ReceivedFile> files = mImageRequests.get(requestId);
        boolean empty = TextUtils.isEmpty(requestId);
        boolean result = false;
        if (!empty && files != null && files.size() == 1 && MediaFileUtils.isImageFile(files.get(0).dir + "/" + files.get(0).name)) {
            result = true;
        }
        AssistLog.logInfo("e", "isSingleImageReceived() requestId: " + requestId + ", result: " + result);
        return result;
    }

    /**
     * Removes only pending what-0 messages, the kind that setReceiveFileTimeoutProtect posts;
     * nothing happens if no handler is registered for the request.
     */
    public void removeReceiveFileTimeoutProtect(String requestId) {
        AssistLog.logInfo("e", "removeReceiveFileTimeoutProtect()");
        Handler handler = mTimeoutHandlers.get(requestId);
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    public void downloadFromRemote(String serviceId, String requestId, String clientIP, int port, String fingerprint, String saveTo, int cmd, String token) {

        StringBuilder builder = LogFormatter.builderWithNumber("d clientIp ", port, clientIP, " port ", " fingerprint ");
        LogFormatter2.appendNumberEntry(cmd, fingerprint, " channel ", " token ", builder);
        MiscUtils.logAppended(builder, "***", "e");
        int localPort = RdpNetworkManager.getInstance(mContext).getProxyPort();
        String proxy = "";
        if (clientIP.contains("127.0.0.1") && port == 0) {
            AssistLog.logWarning("e", "clientIp and port is invalid");
            return;
        }

        if (localPort > 0) {
            AssistLog.logInfo("e", "downloadFromRemote: set proxy");
            proxy = "socks5://127.0.0.1:" + localPort;
        }

        // The analytics event is logged before the transfer starts, so failed transfers are
        // counted too.
        Analytics2.getInstance(mContext).logEvent("f_trns");
        // The FileTransferHandler receives the channel, path, ids, endpoint and proxy port so it
        // can report on this request.
        Api.fileTransfer_DownloadByProxy(saveTo, clientIP, fingerprint,
                        token, port, new FileTransferHandler(this, cmd, saveTo, serviceId, requestId,
                                clientIP, port, fingerprint, localPort, 1),
                        proxy);
    }

    /**
     * Stops the Api send, marks the request expired through a temporary RemoteClient that carries
     * only the device id, then cancels the request's notification.
     */
    public void stopSendFiles(String requestId, String deviceId) {
        Api.fileTransfer_StopSendFiles(requestId);
        AssistLog.logDebug("e", "stopSendFiles: requestId: " + requestId + " ,deviceId " + deviceId);
        RemoteClient remoteClient = new RemoteClient<>();
        remoteClient.setDeviceId(deviceId);
        mFileTransferManager.saveExpiredState(remoteClient.getDeviceId(), requestId);
        FileTransferNotificationManager.getInstance(mContext).cancelPhone2PcFileTransfer(requestId);
    }

    public void checkCloudQuota(int service, int connectionId, String type) {
        // A non-empty result is the limit text; it is formatted into the daily-limit description
        // and shown in a dialog, and an empty result shows nothing.
        String limit = Api.fileTransfer_GetCloudQuota(type, service, connectionId);
        AssistLog.logInfo("e", "checkCloudQuota limit=" + limit);
        if (!TextUtils.isEmpty(limit)) {
            String string = (mContext).getString(R.string.daily_limit_reached_title);
            ActionNoticeCommonDialogActivity.showCustomDialog(string, String.format((mContext).getString(R.string.daily_limit_reached_desc), limit));
        }
    }

    /**
     * Records the request's offset and sizes in the Pc2Phone state cache with a new callback bound
     * to this service.
     */
    public void requestDownload(String requestId, int offset, long totalSize, long size, Integer connectionId) {
        BleScanCallback callback = new BleScanCallback(this, 3);
        mFileStateCache.saveCache2(requestId, offset, totalSize, size, null, false, connectionId, callback);
    }

    /**
     * Sends command 4 with this side's local IP and the given number over the socket.
     */
    public void sendRequestViaWs(WebSocket deviceAction, String number) {
        WsData<FileExSendData> ws = new WsData<>("5", Utils.getNonceDeviceId(mContext), 2,
                new FileExSendData("5", 4, localIp, number));
        MotoConnectivityManager.getInstance(mContext);
        MotoConnectivityManager.sendWsData(deviceAction, ws);
    }

    /**
     * Only flags the stored parameters with state 2; an unknown service id does nothing.
     */
    public void stopDownload(String serviceId) {
        AssistLog.logDebug("e", "stopDownload " + serviceId);
        FileExPc2PhoneBeforeParamsData beforeParams = mDownloadParams.get(serviceId);
        if (beforeParams != null) {
            beforeParams.setState(2);
        }
    }

    /**
     * Sends command 1 with the port, fingerprint and token; 100 is passed as the fourth argument.
     */
    public void startConnectViaWs(WebSocket deviceAction, int port, String fingerprint, String token) {
        AssistLog.logInfo("e", "startFileExConnectViaWs port=" + port + ",fp=" + fingerprint);
        FileExSendData extra = new FileExSendData("5", 1, port, 100, fingerprint);
        extra.setToken(token);
        WsData<FileExSendData> ws = new WsData<>("5", Utils.getNonceDeviceId(mContext), 2, extra);
        MotoConnectivityManager.getInstance(mContext);
        MotoConnectivityManager.sendWsData(deviceAction, ws);
    }

    /**
     * Posts a message with what 0 and the request id as obj, handled after 60000 ms, that is 60
     * seconds. Without a registered handler no timeout is set.
     */
    public static void setReceiveFileTimeoutProtect(ReadyForAssistService service, String requestId) {
        AssistLog.logInfo("e", "setReceiveFileTimeoutProtect()");
        Message msg = Message.obtain();
        msg.obj = requestId;
        Handler handler = service.mTimeoutHandlers.get(requestId);
        if (handler != null) {
            handler.sendMessageDelayed(msg, 60000L);
        }
    }

    /**
     * Status changes are ignored on this channel.
     */
    @Override
    public void onStatusChanged(DeviceBean deviceBean, int statusCode, int errorCode, String statusMessage) {

    }

    /**
     * Device removal is ignored on this channel.
     */
    @Override
    public void onDeviceRemoved(DeviceBean deviceBean) {

    }

    /**
     * Matches the channel id passed to the parent constructor.
     */
    @Override
    public int getChannelId() {
        return 2;
    }
}
