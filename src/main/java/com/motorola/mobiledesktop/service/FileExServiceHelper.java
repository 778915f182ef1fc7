/*
 * Handles file-exchange traffic (service id 2) with remote clients and records the state of sends
 * and downloads. handleRemoteMsg turns each JSON message into WsData<FileExReceiveData> and
 * branches on its command. A download request must pass a lock-screen check, the file-transfer
 * setting and a pairing check. It is then handed to a registered listener or run on a new
 * DeferredServiceCall thread. Text commands fill the clipboard or clear a send-text timeout, and
 * peer error 312 opens the unpair dialog and stops the current send. Send state lives in
 * sendManager, download state in downloadManager, and maps keyed by request id hold file lists,
 * parameters, received files and timeout handlers.
 */
package com.motorola.mobiledesktop.service;

import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import api.Api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.MediaFileUtils;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity;
import com.motorola.mobiledesktop.AppStreamCallback2;
import com.motorola.mobiledesktop.ShowTextToastTask;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.SharedDefaults;
import com.motorola.mobiledesktop.DeferredServiceCall;
import com.motorola.mobiledesktop.SendTextCacheHolder;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.TransferHandler;
import com.motorola.mobiledesktop.RdpNetworkManager;
import com.motorola.mobiledesktop.Pc2PhoneFileStateCacheHolder;
import com.motorola.mobiledesktop.FileTransferHandler;
import com.motorola.mobiledesktop.LogHelper;
import com.motorola.mobiledesktop.Pc2PhoneFileStateCache;
import com.motorola.mobiledesktop.ReceivedFile;
import com.motorola.mobiledesktop.LogBuilders;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.BleScanCallback;
import com.motorola.mobiledesktop.ConnectErrorHelper;
import com.motorola.mobiledesktop.service.beans.FileExPc2PhoneBeforeParamsData;
import com.motorola.mobiledesktop.service.beans.FileExReceiveData;
import com.motorola.mobiledesktop.service.beans.FileExSendData;
import com.motorola.mobiledesktop.service.dialog.FileTransferNotifyUnpairDialogActivity;
import com.motorola.mobiledesktop.DeviceStateCache;
import com.motorola.mobiledesktop.NetUtils;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.FileTransferNotificationManager;
import com.motorola.mobiledesktop.ViewContainer;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyforassist.service.R4ClipboardHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class FileExServiceHelper extends BaseServiceHelper {
    /**
     * Created lazily by getInstance and returned by every later call.
     */
    public static FileExServiceHelper instance;
    /**
     * Download-side state store, updated per request id through sendDownloadCommand.
     */
    public final Pc2PhoneFileStateCache downloadManager;
    /**
     * Raw map from request id to FileExPc2PhoneBeforeParamsData; getDeviceName2 and stopDownload
     * cast its values to that type.
     */
    public final HashMap downloadParams;
    /**
     * One Handler per request id; setReceiveFileTimeoutProtect posts a 60 s message to it and
     * removeReceiveFileTimeout clears it.
     */
    public final HashMap<String, Handler> receiveTimeoutHandlers;
    /**
     * Files received per request id, read by isSingleImageReceived2.
     */
    public final HashMap<String, List<ReceivedFile>> receivedFiles;
    /**
     * Raw map from request id to its file list, read by getFileList.
     */
    public final HashMap requestFiles;
    /**
     * Send-side state store keyed by device id, written by dispatchSendCommand, stopSendFiles and
     * read by handleFailure.
     */
    public final DeviceStateCache sendManager;
    /**
     * Send-text cache; removeSendTextTimeout drops the entry for a device once its timeout is
     * cleared.
     */
    public final QuickSettingsNavigator sendTextHelper;
    /**
     * Send-text timeouts on the main looper, whose message what is either a numeric request id or
     * a device id hash.
     */
    public final TransferHandler timeoutHandler;
    /**
     * Listeners keyed by the service id carried in a download message; a match takes the download
     * away from the default path.
     */
    public final ConcurrentHashMap<Integer, AppStreamCallback2> pc2PhoneListeners = new ConcurrentHashMap();
    /**
     * When set, its target is used as a Phone2PcFilesTransferActivity to show toasts; null means
     * no toast is shown.
     */
    public ViewContainer activityRef = null;

    /**
     * Nothing is needed when a session starts for this service.
     */
    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void onSessionStart(String deviceId) {
    }

    public FileExServiceHelper(Context context) {
        // Service id 2 is the same value handleRemoteMsg and handleFailure compare against.
        super(context, 2);
        this.requestFiles = new HashMap();
        this.receivedFiles = new HashMap<>();
        this.downloadParams = new HashMap();
        this.receiveTimeoutHandlers = new HashMap<>();
        // Keeping the application context stops this long-lived helper from holding a
        // shorter-lived context alive.
        this.context = context.getApplicationContext();
        this.sendManager = SharedDefaults.DEFAULTS;
        this.sendTextHelper = SendTextCacheHolder.INSTANCE;
        this.downloadManager = Pc2PhoneFileStateCacheHolder.INSTANCE;
        // Bound to the main looper, so send-text timeout messages are handled on the main thread.
        this.timeoutHandler = new TransferHandler(this, Looper.getMainLooper(), 1);
    }

    /**
     * Double-checked creation: the outer test skips the lock once the helper exists, the inner
     * test stops two threads that both saw null from each building one.
     */
    public static FileExServiceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (FileExServiceHelper.class) {
                if (instance == null) {
                    instance = new FileExServiceHelper(context);
                }
            }
        }
        return instance;
    }

    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void handleRemoteMsg(RemoteClient client, String jsonStr) {
        WsData data = (WsData) new Gson().fromJson(jsonStr, new TypeToken<WsData<FileExReceiveData>>() {
        }.getType());
        MotoDesktopLog.info("FileExServiceHelper", "handleRemoteMsg jsonStr:" + jsonStr + ", client:" + client);
        // Messages for any other service are ignored.
        if (data.getServiceId() != 2) {
            return;
        }
        FileExReceiveData receiveData = (FileExReceiveData) data.getData();
        int cmd = receiveData.getCmd();
        // Command 0 is only logged.
        if (cmd == 0) {
            MotoDesktopLog.info("FileExServiceHelper", "CMD_START_SERVICE");
            return;
        }
        // Commands 1 and 2 share the download path; command 2 is accepted only from clients whose
        // getOs() is 2.
        if (cmd == 1 || cmd == 2) {
            if (receiveData.getCmd() == 2) {
                // only iOS peers may push files with this command
                if (client.getOs() != 2) {
                    return;
                }
                MotoDesktopLog.info("FileExServiceHelper", "FILE_EX_CMD_RECEIVE from iOS");
            }
            MotoDesktopLog.info("FileExServiceHelper", "CMD_DOWNLOAD_FROM_PC");
            // With start policy 3 and the keyguard locked, the sender's real device id must match,
            // ignoring case, an entry in the connected device list.
            if (MotoDiscoveryManager.getInstance(this.context).getBleServiceStartPolicy() == 3
                    && ((KeyguardManager) this.context.getSystemService("keyguard")).isKeyguardLocked()) {
                // while locked, only devices in the connected list may send files
                boolean knownDevice = false;
                Iterator iterator = RemoteClientManager.getInstance().deviceList.iterator();
                while (iterator.hasNext()) {
                    PairedDeviceConnectStateModel model = (PairedDeviceConnectStateModel) iterator.next();
                    if (client.getRealDeviceId().equalsIgnoreCase(model.deviceId)) {
                        knownDevice = true;
                        break;
                    }
                }
                if (!knownDevice) {
                    MotoDesktopLog.info("FileExServiceHelper",
                            "handlerRemoteMsg, ADVERTISE_WHILE_UNLOCKED don't allow file transfer");
                    // The client is tagged with service 2 before the refusal goes out; 313 marks
                    // the locked-screen refusal.
                    client.setServiceId(2);
                    this.connectionManager.sendSimple(client, new FileExSendData("1.0.0", 3, 313, null));
                    return;
                }
            }
            MotoDesktopLog.info("FileExServiceHelper", "getFileTransferEnabled :" + MotoSettingsUtils.isFileTransferEnabled(this.context));
            // With file transfer turned off in settings, the sender is refused with code 323.
            if (!MotoSettingsUtils.isFileTransferEnabled(this.context)) {
                MotoDesktopLog.info("FileExServiceHelper", "handlerRemoteMsg, ThinkSheld don't allow file transfer");
                client.setServiceId(2);
                this.connectionManager.sendSimple(client, new FileExSendData("1.0.0", 3, 323, null));
                return;
            }
            // A registered listener gets the connection details and fexId and runs the download
            // itself, so no thread is started here.
            if (this.pc2PhoneListeners.containsKey(receiveData.getServiceId())) {
                MotoDesktopLog.debug("FileExServiceHelper", "isPc2PhoneFexListenerRegistered()true");
                int serviceId = receiveData.getServiceId();
                String realDeviceId = client.getRealDeviceId();
                String clientIp = client.getRdpWebSocket().getClientIp();
                int port = receiveData.getPort();
                String fingerprint = receiveData.getFingerprint();
                String token = receiveData.getToken();
                int fexId = receiveData.getFexId();
                AppStreamCallback2 listener = this.pc2PhoneListeners.get(serviceId);
                // The listener can be removed between containsKey and get, so a null result is
                // logged instead of used.
                if (listener != null) {
                    listener.onDownloadRequest(realDeviceId, clientIp, fingerprint, token, port, fexId);
                } else {
                    MotoDesktopLog.warn("FileExServiceHelper", "failed to find listener for service " + serviceId);
                }
                return;
            }
            MotoDesktopLog.debug("FileExServiceHelper", "isPc2PhoneFexListenerRegistered()false");
            DeviceHelper deviceHelper = DeviceHelper.getInstance();
            // The secret key is looked up by getDeviceId, not the real id; an empty key is the
            // unpaired case.
            String secretKey = deviceHelper.getSecretKeyByDeviceId(client.getDeviceId());
            boolean empty = TextUtils.isEmpty(secretKey);
            MotoDesktopLog.debug("FileExServiceHelper", "secretKey empty: " + empty);
            if (empty) {
                // Unpaired senders are refused with 312 unless the union transfer switch is on;
                // otherwise they take the same path as paired senders but with final argument 0
                // instead of 1.
                if (!MotoDiscoveryManager.getInstance(this.context).isFileUnionTransferSwitchOn()) {
                    MotoDesktopLog.info("FileExServiceHelper",
                            "handlerRemoteMsg, not paired, can not send file from other devices!");
                    client.setServiceId(2);
                    this.connectionManager.sendSimple(client, new FileExSendData("1.0.0", 3, 312, null));
                } else {
                    String clientIp = client.getRdpWebSocket().getClientIp();
                    String deviceName = client.getDeviceName();
                    String realDeviceId = client.getRealDeviceId();
                    int port = receiveData.getPort();
                    int networkType = client.getRdpWebSocket().getNetworkType();
                    // On network types 8 and 9 the sender's port is mapped for its real device id
                    // before the download starts.
                    if (networkType == 8 || networkType == 9) {
                        NetUtils.mapServicePort(port, realDeviceId);
                    }
                    String fingerprint = receiveData.getFingerprint();
                    String token = receiveData.getToken();
                    // The download runs on a new thread so message handling returns without
                    // waiting for it.
                    new Thread(new DeferredServiceCall(this, realDeviceId, deviceName, clientIp, port, fingerprint, token, 0)).start();
                }
            } else {
                String clientIp = client.getRdpWebSocket().getClientIp();
                String deviceName = client.getDeviceName();
                String realDeviceId = client.getRealDeviceId();
                int port = receiveData.getPort();
                int networkType = client.getRdpWebSocket().getNetworkType();
                if (networkType == 8 || networkType == 9) {
                    NetUtils.mapServicePort(port, realDeviceId);
                }
                String fingerprint = receiveData.getFingerprint();
                String token = receiveData.getToken();
                new Thread(new DeferredServiceCall(this, realDeviceId, deviceName, clientIp, port, fingerprint, token, 1)).start();
            }
        } else if (cmd == 4) {
            // Command 4 puts the received text on the clipboard under the label "R4Clipboard" and
            // acknowledges with command 5 and the same request id.
            R4ClipboardHelper clipboardHelper = R4ClipboardHelper.getInstance(this.context);
            String text = receiveData.getText();
            ClipData clipData = ClipData.newPlainText("R4Clipboard", text);
            clipboardHelper.clipboardManager.setPrimaryClip(clipData);
            this.connectionManager.sendSimple(client, new FileExSendData("1.0.0", 5, receiveData.getRequestId()));
        } else if (cmd == 5) {
            // Command 5 is the peer's acknowledgement of sent text: a success toast (type 1) is
            // shown and the send-text timeout is cleared.
            ViewContainer multiRoleAdapter = this.activityRef;
            if (multiRoleAdapter != null) {
                ShowTextToastTask toastTask = new ShowTextToastTask(multiRoleAdapter, client.getDeviceName(), 1);
                ((Phone2PcFilesTransferActivity) multiRoleAdapter.target).runOnUiThread(toastTask);
            }
            removeSendTextTimeout(client, receiveData.getRequestId());
        } else if (cmd == 6) {
            MotoDesktopLog.info("FileExServiceHelper", "CMD_ERROR_FROM_PEER");
            // Only error 312 is acted on; it is the code this helper itself sends when refusing an
            // unpaired sender.
            if (receiveData.getErrorcode() == 312) {
                MotoDesktopLog.info("FileExServiceHelper", "ERROR_UNPAIRED_FILE_TRANSFER_DISABLED");
                Intent intent = new Intent(this.context, FileTransferNotifyUnpairDialogActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
                String deviceId = client.getDeviceId();
                DeviceBean deviceBean = this.sendManager.getDeviceBean(deviceId);
                // The device's current send is stopped only when its bean has a non-empty request
                // id; otherwise the bean is just logged.
                if (deviceBean != null && !TextUtils.isEmpty(deviceBean.requestId)) {
                    stopSendFiles(deviceBean.requestId, client.getDeviceId());
                } else {
                    MotoDesktopLog.debug("FileExServiceHelper", "remoteDeviceBean : " + new Gson().toJson(deviceBean));
                }
            }
        }
    }

    /**
     * Maps a send command to a state write for the client's device: 1 and 2 reset the cache to
     * state 2 with zero progress, 3 stores progress, 4 failed, 5 completed, 6 expired, and other
     * values do nothing.
     */
    public final void dispatchSendCommand(RemoteClient remoteClient, String requestId, int cmd, long total, long completed) {
        switch (cmd) {
            case 1:
            case 2:
                String deviceId = remoteClient.getDeviceId();
                // Resetting the cache holds the sendManager lock so it is not interleaved with
                // another cache write on the same object.
                synchronized (this.sendManager) {
                    this.sendManager.saveCache(deviceId, null, requestId, 2, 0L, 0L, null, null, -1, false);
                }
                return;
            case 3:
                this.sendManager.saveProgress(remoteClient.getDeviceId(), requestId, total, completed);
                return;
            case 4:
                this.sendManager.saveFailedState(remoteClient.getDeviceId(), requestId);
                return;
            case 5:
                this.sendManager.saveCompletedState(remoteClient.getDeviceId(), requestId);
                return;
            case 6:
                this.sendManager.saveExpiredState(remoteClient.getDeviceId(), requestId);
                return;
            default:
                return;
        }
    }

    /**
     * Logs the request, picks an optional SOCKS5 proxy and starts the native download, with
     * callbacks going to a FileTransferHandler that carries the same connection details.
     */
    public final void downloadFromRemote(String realDeviceId, String deviceName, String clientIp, int port, String fingerprint, String apiKey, int channelId, String token) {
        StringBuilder builder = LogFormatter.newBuilder("d clientIp ", port, clientIp, " port ", " fingerprint ");
        LogFormatter2.append(channelId, fingerprint, " channel ", " token ", builder);
        LogBuilders.appendAndLog(builder, token, "FileExServiceHelper");
        int proxyPort = RdpNetworkManager.getInstance(this.context).getProxyPort();
        if (clientIp.contains("127.0.0.1") && port == 0) {
            MotoDesktopLog.warn("FileExServiceHelper", "clientIp and port is invalid");
            return;
        }
        String ip = "";
        if (proxyPort > 0) {
            MotoDesktopLog.debug("FileExServiceHelper", "downloadFromRemote: set proxy");
            ip = "socks5://127.0.0.1:" + proxyPort;
        }
        Analytics2.getInstance(this.context).logEvent("f_trns");
        Api.fileTransfer_DownloadByProxy(apiKey, clientIp, fingerprint, token, port, new FileTransferHandler(this, channelId, apiKey, realDeviceId, deviceName, clientIp, port, fingerprint, proxyPort, 2), ip);
    }

    /**
     * Cleans up a failed connection for this service: shows a failure toast, clears the send-text
     * timeout and, if a send is active, stops it and records it as failed.
     */
    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void handleFailure(RemoteClient client, int code, String reason) {
        LogFormatter.appendAndLog(MiscUtils.buildMixed("handleFailure - code:", code, ", reason:", reason, "\n, client:"), client, "FileExServiceHelper");
        if (client != null && 2 == client.getServiceId()) {
            // Codes with bit 0x8000000 set are ignored; 0x8000001 returns here, 0x0000001 does
            // not.
            if ((0x8000000 & code) != 0) {
                MotoDesktopLog.debug("FileExServiceHelper", "onFailure no handler SERVICE_TYPE_FILE_EX");
                return;
            }
            ViewContainer multiRoleAdapter = this.activityRef;
            if (multiRoleAdapter != null) {
                ShowTextToastTask toastTask = new ShowTextToastTask(multiRoleAdapter, client.getDeviceName(), 0);
                ((Phone2PcFilesTransferActivity) multiRoleAdapter.target).runOnUiThread(toastTask);
                // The device id hash is passed as a string so removeSendTextTimeout parses it back
                // to the same int and removes the timeout posted under that hash.
                removeSendTextTimeout(client, String.valueOf(client.getDeviceId().hashCode()));
            }
            try {
                DeviceBean deviceBean = this.sendManager.getDeviceBean(client.getDeviceId());
                // State 2 is the value dispatchSendCommand writes for commands 1 and 2; only that
                // state triggers stopping the send.
                if (deviceBean != null && deviceBean.state == 2) {
                    // The unable-to-connect dialog appears only when the error type for this code
                    // is non-zero; the send is stopped and marked failed either way.
                    if (ConnectErrorHelper.getErrorType(this.context, code, client.getI3()) != 0) {
                        ActionNoticeCommonDialogActivity.showUnableToConnectDialog2(code, client.getDeviceId());
                    }
                    stopSendFiles(deviceBean.requestId, client.getDeviceId());
                    dispatchSendCommand(client, "", 4, 0L, 0L);
                }
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("FileExServiceHelper", "sendFilesOnProgressChange Exception", e);
            }
        } else {
            MotoDesktopLog.debug("FileExServiceHelper", "onFailure no handler");
        }
    }

    /**
     * No action is needed when the socket becomes available.
     */
    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void handleWsAvailable(RemoteClient client) {
    }

    /**
     * A missing request id yields a fresh empty list, so changes to it are not stored in
     * requestFiles.
     */
    public final List getFileList(String requestId) {
        return this.requestFiles.get(requestId) == null ? new ArrayList() : (List) this.requestFiles.get(requestId);
    }

    /**
     * Returns "" when no parameters are stored for the request.
     */
    public final String getDeviceName2(String requestId) {
        HashMap hashMap = this.downloadParams;
        return hashMap.get(requestId) == null ? "" : ((FileExPc2PhoneBeforeParamsData) hashMap.get(requestId)).getDeviceName();
    }

    /**
     * The posted message keeps what 0 and carries the request id as obj; with no handler for the
     * request nothing is scheduled, and each call adds another message.
     */
    public static void setReceiveFileTimeoutProtect(FileExServiceHelper helper, String requestId) {
        MotoDesktopLog.debug("FileExServiceHelper", "setReceiveFileTimeoutProtect()");
        Message message = Message.obtain();
        message.obj = requestId;
        Handler handler = helper.receiveTimeoutHandlers.get(requestId);
        if (handler != null) {
            handler.sendMessageDelayed(message, 60000L);
        }
    }

    /**
     * Removes every pending what-0 message on the request's handler, covering all messages posted
     * by setReceiveFileTimeoutProtect.
     */
    public final void removeReceiveFileTimeout(String requestId) {
        MotoDesktopLog.debug("FileExServiceHelper", "removeReceiveFileTimeoutProtect()");
        Handler handler = this.receiveTimeoutHandlers.get(requestId);
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    /**
     * Asks the native layer for a quota string and shows the daily-limit dialog, with the string
     * formatted into its text, when logAndIsEmpty returns false.
     */
    public final void checkCloudQuota(int totalFiles, int totalBytes, String deviceId) {
        String quota = Api.fileTransfer_GetCloudQuota(deviceId, totalFiles, totalBytes);
        if (!LogHelper.logAndIsEmpty("checkCloudQuota limit=", quota, "FileExServiceHelper", quota)) {
            ActionNoticeCommonDialogActivity.showCustomDialog(this.context.getString(R.string.daily_limit_reached_title), String.format(this.context.getString(R.string.daily_limit_reached_desc), quota));
        }
    }

    /**
     * Stops the native send first, then marks the device's request expired and cancels its
     * phone-to-PC notification; the temporary RemoteClient only carries the device id.
     */
    public final void stopSendFiles(String requestId, String deviceId) {
        Api.fileTransfer_StopSendFiles(requestId);
        MotoDesktopLog.info("FileExServiceHelper", "stopSendFiles: requestId: " + requestId + " ,deviceId " + deviceId);
        RemoteClient client = new RemoteClient<>();
        client.setDeviceId(deviceId);
        this.sendManager.saveExpiredState(client.getDeviceId(), requestId);
        FileTransferNotificationManager fileTransferNotificationManager = FileTransferNotificationManager.getInstance(this.context);
        fileTransferNotificationManager.cancelPhone2PcFileTransfer(requestId);
    }

    /**
     * Order: stop the native download, mark the stored parameters stopped, record command 6 in the
     * download cache, then drop any pending receive timeout.
     */
    public final void stopDownloadFiles(String requestId) {
        Api.fileTransfer_StopDownloadEx(requestId);
        MotoDesktopLog.info("FileExServiceHelper", "stopDownloadFiles: requestId: ");
        stopDownload(requestId);
        sendDownloadCommand(requestId, 6, 0L, 0L, null);
        removeReceiveFileTimeout(requestId);
    }

    /**
     * Unknown request ids are ignored; known ones get state 2.
     */
    public final void stopDownload(String requestId) {
        MotoDesktopLog.info("FileExServiceHelper", "stopDownload " + requestId);
        FileExPc2PhoneBeforeParamsData data = (FileExPc2PhoneBeforeParamsData) this.downloadParams.get(requestId);
        if (data != null) {
            data.setState(2);
        }
    }

    /**
     * The first non-null listener for a service id stays, so later ones are dropped; passing null
     * removes the entry.
     */
    public final void registerPc2PhoneListener(int serviceId, AppStreamCallback2 listener) {
        if (listener != null && this.pc2PhoneListeners.containsKey(Integer.valueOf(serviceId))) {
            return;
        }
        if (listener != null) {
            this.pc2PhoneListeners.put(Integer.valueOf(serviceId), listener);
        } else {
            this.pc2PhoneListeners.remove(Integer.valueOf(serviceId));
        }
    }

    public final void removeSendTextTimeout(RemoteClient client, String requestId) {
        MotoDesktopLog.debug("FileExServiceHelper", "removeSendTextTimeOut requestId:" + requestId + " remoteClient:" + client);
        // A non-empty requestId must be an integer string, since Integer.parseInt throws
        // NumberFormatException otherwise.
        if (!TextUtils.isEmpty(requestId)) {
            MotoDesktopLog.debug("FileExServiceHelper", "removeSendTextTimeOut requestId: 1");
            this.timeoutHandler.removeMessages(Integer.parseInt(requestId));
        } else {
            MotoDesktopLog.debug("FileExServiceHelper", "removeSendTextTimeOut requestId: 2");
            // With no request id and no device id there is nothing to key on, so the method
            // returns before touching the send-text cache.
            if (TextUtils.isEmpty(client.getDeviceId())) {
                return;
            }
            this.timeoutHandler.removeMessages(client.getDeviceId().hashCode());
        }
        // The device's send-text cache entry is dropped after either kind of timeout removal.
        this.sendTextHelper.removeCache2(client.getDeviceId());
    }

    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void inviteConnect2(RemoteClient client) {
    }

    /**
     * Every download state change goes through the download cache with a new BleScanCallback of
     * type 4.
     */
    public final void sendDownloadCommand(String requestId, int cmd, long total, long completed, Integer failReason) {
        BleScanCallback callback = new BleScanCallback(this, 4);
        this.downloadManager.saveCache2(requestId, cmd, total, completed, null, false, failReason, callback);
    }

    /**
     * True only for a non-empty request id whose received list holds exactly one file whose dir +
     * "/" + name path is an image.
     */
    public final boolean isSingleImageReceived2(String requestId) {
        List<ReceivedFile> list = this.receivedFiles.get(requestId);
        boolean z = false;
        if (!TextUtils.isEmpty(requestId) && list != null && list.size() == 1 && MediaFileUtils.isImageFile(list.get(0).dir + "/" + list.get(0).name)) {
            z = true;
        }
        MotoDesktopLog.debug("FileExServiceHelper", "isSingleImageReceived() requestId: " + requestId + ", result: " + z);
        return z;
    }
}
