/*
 * Receives the prepared file list for a phone-to-PC send and starts the transfer by one of three
 * routes. onDeviceListChanged first derives one alias name per URI shared through the activity.
 * When isFileExAlliance() holds, it checks Wi-Fi, location, hotspot and existing missions in
 * FileSendManager. It then rebuilds ShareFile entries from the manager's share intent, registers a
 * ClientRecord under a fresh eight-character task id, publishes the files and thumbnail in
 * CfbParameters, and requests a BLE connection. Otherwise it serializes files and aliases with
 * Gson and hands them to Api.fileTransfer_SendFilesWithCustomNamesAsync through
 * ReadyForAssistService or FileExServiceHelper.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import api.Api;

import com.google.gson.Gson;
import com.motorola.cn.shareunion.findble.data.BleDevice;
import com.motorola.cn.shareunion.motowebsocket.ShareFile;
import com.motorola.cn.shareunion.motowebsocket.ShareFiles;
import com.motorola.mobiledesktop.connectivity.bean.RdpWebSocket;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity;
import com.motorola.mobiledesktop.CommonUtils;
import com.syteza.continuity.board.util.BoardUtils;
import com.motorola.mobiledesktop.service.FileExServiceHelper;
import com.motorola.readyforassist.service.ReadyForAssistService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import org.greenrobot.eventbus.EventBus;

public final class PreparedFilesSender implements DeviceListCallback2 {
    /**
     * Source of mShareUris, the content resolver and the context used on every route.
     */
    public final Phone2PcFilesTransferActivity activity;
    public final RemoteClient client;
    public final DeviceBean device;
    /**
     * Supplies the session id that startTransfer receives on the alliance route.
     */
    public final WebSocketHolder callback;
    /**
     * Forwarded into FileTransferCallback2 on both Gson-based routes.
     */
    public final long requestId;

    public PreparedFilesSender(Phone2PcFilesTransferActivity phone2PcFilesTransferActivity, RemoteClient remoteClient, DeviceBean deviceBean, WebSocketHolder webSocketHolder, long requestId) {
        this.activity = phone2PcFilesTransferActivity;
        this.client = remoteClient;
        this.device = deviceBean;
        this.callback = webSocketHolder;
        this.requestId = requestId;
    }

    @Override // com.motorola.mobiledesktop.DeviceListCallback2
    public final void onDeviceListChanged(ArrayList shareFiles) {
        Phone2PcFilesTransferActivity phone2PcFilesTransferActivity = this.activity;
        ArrayList uriList = phone2PcFilesTransferActivity.mShareUris;
        RemoteClient remoteClient = this.client;
        // An empty list ends the send at once and marks the client's device id as failed, logging
        // how many URIs were shared.
        if (shareFiles.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("prepare send finished with empty fileList, uriList size=");
            sb.append(uriList != null ? uriList.size() : 0);
            MotoDesktopLog.warn("Phone2PcFilesTransferActivity", sb.toString());
            SharedDefaults.DEFAULTS.saveFailedState(remoteClient.getDeviceId(), null);
            return;
        }
        // Gets exactly one entry per URI, in URI order, so index i matches the i-th shared URI; an
        // empty string means no custom name.
        ArrayList aliasNames = new ArrayList();
        if (uriList != null) {
            Iterator uriIterator = uriList.iterator();
            while (uriIterator.hasNext()) {
                Uri uri = (Uri) uriIterator.next();
                String type = phone2PcFilesTransferActivity.getContentResolver().getType(uri);
                // Images always get an empty alias. Other URIs use the last path segment only if
                // it contains a dot, e.g. /storage/docs/report.pdf gives report.pdf, while
                // /document/42 gives an empty alias.
                if (TextUtils.isEmpty(type) || !type.startsWith("image/")) {
                    String path = uri.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        // 47 is the character code of '/', so this finds the final separator.
                        int lastIndexOf = path.lastIndexOf(47);
                        if (lastIndexOf >= 0) {
                            path = path.substring(lastIndexOf + 1);
                            if (TextUtils.isEmpty(path) || !path.contains(".")) {
                                aliasNames.add("");
                            } else {
                                aliasNames.add(path);
                            }
                        } else {
                            aliasNames.add("");
                        }
                    } else {
                        aliasNames.add("");
                    }
                } else {
                    aliasNames.add("");
                }
            }
        }
        DeviceBean deviceBean = this.device;
        // Alliance route: from here on it works on FileSendManager singleton state, not on
        // shareFiles or aliasNames.
        if (deviceBean.isFileExAlliance()) {
            FileSendManager manager = FileSendManager.getInstance(phone2PcFilesTransferActivity);
            WebSocketHolder holder = this.callback;
            // Returns without recording a failure, unlike the checks that follow.
            if (BoardUtils.isROW()) {
                TraceLog.warn("mj3", "inviteConnect row return:");
                return;
            }
            String deviceName = remoteClient.getDeviceName();
            String bleAddress = remoteClient.getBleAddress();
            HashMap hashMap = manager.senderClients;
            TraceLog.info("mj3", "inviteConnect client:" + deviceName + " addr:" + bleAddress + " size:" + hashMap.size());
            Context context = manager.context;
            // Wi-Fi and location must both be on; each missing one marks the device failed and
            // stops the send.
            if (!CommonUtils.isWifiEnabled(context)) {
                TraceLog.warn("mj3", "WiFi is not enabled.");
                manager.transferListener.saveFailedState(remoteClient.getDeviceId(), null);
                TraceLog.info("mj3", "WifiOffListener is null.");
                return;
            }
            if (!CommonUtils.isLocationEnabled(context)) {
                TraceLog.warn("mj3", "Location is not enabled.");
                manager.transferListener.saveFailedState(remoteClient.getDeviceId(), null);
                TraceLog.info("mj3", "LocationOffListener is null");
                return;
            }
            // Fails if this device id already has a registered ClientRecord in senderClients.
            Iterator clientIterator = hashMap.keySet().iterator();
            while (clientIterator.hasNext()) {
                if (((ClientRecord) hashMap.get((String) clientIterator.next())).client.getDeviceId().equals(remoteClient.getDeviceId())) {
                    TraceLog.warn("mj3", "inviteConnect already contain:" + remoteClient.getDeviceName());
                    manager.transferListener.saveFailedState(remoteClient.getDeviceId(), null);
                    return;
                }
            }
            // Only one outgoing target is allowed: any other registered client blocks the send
            // with a not-supported toast.
            if (hashMap.size() > 0) {
                ToastHelper.makeText(context, 0, context.getText(R.string.file_exunion_send_no_support_tips)).show();
                manager.transferListener.saveFailedState(remoteClient.getDeviceId(), null);
                return;
            }
            // A Wi-Fi AP state of 13 is the case where the toast asks the user to turn the hotspot
            // off.
            if (GattCallbackSlot.getInstance().getWifiApState() == 13) {
                TraceLog.info("mj3", "To send files, please turn off hotspot and send again.");
                ToastHelper.makeText(context, 1, context.getText(R.string.file_exunion_hotspot_enabled_tips)).show();
                manager.transferListener.saveFailedState(remoteClient.getDeviceId(), null);
                return;
            }
            // A pending receive mission also blocks sending.
            if (manager.receiveMission != null) {
                TraceLog.info("mj3", "Current receive mission is not null, ignore inviteConnect");
                ToastHelper.makeText(context, 0, context.getText(R.string.file_exunion_send_no_support_tips)).show();
                manager.transferListener.saveFailedState(remoteClient.getDeviceId(), null);
                return;
            }
            ArrayList sharedUris = new ArrayList();
            String mimeType;
            // URIs and MIME type come from the manager's share intent. SEND gives one stream whose
            // type is resolved, SEND_MULTIPLE gives a list with the intent's declared type, and
            // any other action gives no URIs.
            if ("android.intent.action.SEND".equals(manager.intent.getAction())) {
                Uri streamUri = (Uri) manager.intent.getParcelableExtra("android.intent.extra.STREAM");
                sharedUris.add(streamUri);
                mimeType = context.getContentResolver().getType(streamUri);
            } else if ("android.intent.action.SEND_MULTIPLE".equals(manager.intent.getAction())) {
                List parcelableArrayListExtra = manager.intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
                if (parcelableArrayListExtra != null && parcelableArrayListExtra.size() > 0) {
                    sharedUris.addAll(parcelableArrayListExtra);
                }
                mimeType = manager.intent.getType();
            } else {
                mimeType = "";
            }
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = "*/*";
            }
            manager.intent.getBooleanExtra("RF_REMOVED_LOCATION", false);
            ArrayList<ShareFile> shareFileList = new ArrayList<>();
            Uri[] uriArray = new Uri[sharedUris.size()];
            sharedUris.toArray(uriArray);
            // A URI becomes a ShareFile only if it yields a non-empty name and a positive size;
            // others are logged and skipped.
            for (Uri uri : uriArray) {
                // Prefers a file-system path and falls back to a content path.
                String filePath = NotificationChannelHelper.getFilePath(context, uri);
                if (TextUtils.isEmpty(filePath)) {
                    filePath = NotificationChannelHelper.getContentPath(context, uri);
                }
                String displayName = NotificationChannelHelper.getDisplayName(context, uri);
                long fileSize = 0L;
                Cursor cursor = null;
                try {
                    // Size comes from the _size column first; a query failure is logged and leaves
                    // the size at 0.
                    cursor = context.getContentResolver().query(uri, new String[]{"_size"}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        fileSize = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                    }
                } catch (Exception e) {
                    TraceLog.warn("ug9", "getShareFileSize Exception:" + e.toString());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // A non-positive size falls back to the file descriptor's stat size; a failure
                // here also leaves 0.
                if (fileSize <= 0L) {
                    fileSize = 0L;
                    try {
                        ParcelFileDescriptor openFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                        if (openFileDescriptor != null) {
                            fileSize = openFileDescriptor.getStatSize();
                            openFileDescriptor.close();
                        }
                    } catch (Exception e) {
                        TraceLog.warn("ug9", "getFileSize Exception:" + e.toString());
                    }
                    TraceLog.info("ug9", "getFileSizeFromPfd size:" + fileSize);
                }
                // With no display name, the text after the last slash is used only if the path
                // also has a dot, e.g. /sdcard/a/b.txt gives b.txt and /sdcard/a/readme gives
                // null.
                if (TextUtils.isEmpty(displayName) && filePath != null && filePath.length() > 0) {
                    int lastSlash = filePath.lastIndexOf("/");
                    int lastDot = filePath.lastIndexOf(".");
                    if (lastSlash != -1 && lastDot != -1) {
                        displayName = filePath.substring(lastSlash + 1);
                    } else {
                        displayName = null;
                    }
                    TraceLog.info("mj3", "initShareUnionFile from path name:" + displayName);
                }
                if (!TextUtils.isEmpty(displayName) && fileSize > 0L) {
                    ShareFile shareFile = new ShareFile(displayName, fileSize, context.getContentResolver().getType(uri), filePath);
                    TraceLog.info("mj3", "initShareUnionFile new ShareFile:" + shareFile);
                    shareFileList.add(shareFile);
                } else {
                    TraceLog.warn("mj3", "initShareUnionFile new ShareFile failed:" + filePath + " name:" + displayName + " size:" + fileSize);
                }
            }
            String taskId;
            // The task id and registration happen only if at least one file survived the checks
            // above.
            if (shareFileList.size() >= 1 && shareFileList.get(0) != null) {
                // eight-character task id built from a random UUID
                StringBuffer stringBuffer = new StringBuffer();
                String uuid = UUID.randomUUID().toString().replace("-", "");
                // Each of the 8 rounds reads four hex digits (0 to 65535) and keeps the value mod
                // 62 as an alphabet index. For example, 00ff is 255, and 255 % 62 = 7, giving
                // ALPHABET[7]. The eight chunks use all 32 hex digits.
                for (int i = 0; i < 8; i++) {
                    int start = i * 4;
                    stringBuffer.append(CommonUtils.ALPHABET[Integer.parseInt(uuid.substring(start, start + 4), 16) % 62]);
                }
                taskId = stringBuffer.toString();
                // The record holds the task id in deviceName and is keyed by it in senderClients,
                // the map that the duplicate and one-target checks above read.
                ClientRecord clientRecord = new ClientRecord();
                clientRecord.deviceName = taskId;
                clientRecord.client = remoteClient;
                long totalSize = 0L;
                clientRecord.lastSeen = 0L;
                hashMap.put(taskId, clientRecord);
                for (ShareFile shareFile : shareFileList) {
                    totalSize += shareFile.size;
                }
                TraceLog.info("mj3", LogMessageBuilder.build("initShareUnionFile generate taskId:", taskId, " mimeType:", mimeType, " totalSize:").append(totalSize).toString());
                // 120 dp in pixels, rounded. Density 2.75 gives 330.5, cast to 330; density 1.5
                // gives 180.5, cast to 180.
                int thumbnailSize = (int) (120.0F * context.getResources().getDisplayMetrics().density + 0.5F);
                // The first file's name labels the whole batch, and the result is published
                // through the CfbParameters singleton.
                ShareFiles preparedFiles = new ShareFiles(false, taskId, shareFileList.get(0).name, mimeType, shareFileList.size(), totalSize, thumbnailSize, thumbnailSize, uriArray, shareFileList);
                CfbParameters.getInstance().shareFiles = preparedFiles;
                try {
                    // lets the IOException handler below compile
                    if (false) {
                        throw (IOException) null;
                    }
                    if (mimeType != null) {
                        String[] split = mimeType.split("/");
                        if (split[0].equals("image")) {
                            Bitmap thumbnail = NotificationChannelHelper.getThumbnail(context, uriArray[0], thumbnailSize, thumbnailSize);
                            if (thumbnail == null) {
                                thumbnail = NotificationChannelHelper.getDrawableBitmap(context, R.drawable.shareunion_files_one_file_normal_icon);
                            }
                            CfbParameters.getInstance().thumbnail = NotificationChannelHelper.compressBitmap(thumbnail);
                        } else if (split[0].equals("video")) {
                            Bitmap drawableBitmap = NotificationChannelHelper.getDrawableBitmap(context, R.drawable.shareunion_files_video_icon);
                            CfbParameters.getInstance().thumbnail = NotificationChannelHelper.compressBitmap(drawableBitmap);
                        } else {
                            Bitmap drawableBitmap2 = NotificationChannelHelper.getDrawableBitmap(context, R.drawable.shareunion_files_one_file_normal_icon);
                            CfbParameters.getInstance().thumbnail = NotificationChannelHelper.compressBitmap(drawableBitmap2);
                        }
                    } else {
                        Bitmap drawableBitmap3 = NotificationChannelHelper.getDrawableBitmap(context, R.drawable.shareunion_files_one_file_normal_icon);
                        CfbParameters.getInstance().thumbnail = NotificationChannelHelper.compressBitmap(drawableBitmap3);
                    }
                    TraceLog.info("mj3", "the file is ready");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                taskId = "";
                TraceLog.error("mj3", "initShareUnionFile error");
            }
            boolean taskIdEmpty = TextUtils.isEmpty(taskId);
            String sessionId = (String) holder.sessionId;
            // With no usable files, the task is reported with state 4 and zero sizes, and nothing
            // is registered or connected.
            if (taskIdEmpty) {
                TraceLog.error("mj3", "taskId is null");
                manager.updateTaskState(remoteClient, "", 4, 0L, 0L);
                return;
            }
            String deviceId = remoteClient.getDeviceId();
            String deviceName2 = remoteClient.getDeviceName();
            // The transfer is reported to the listener under the new task id and the holder's
            // session id before any connection is requested.
            manager.transferListener.startTransfer(deviceId, deviceName2, taskId, sessionId, null, remoteClient.getCap(), true);
            // The client's BLE address becomes a BleDevice, posted on the default EventBus inside
            // a BleConnectEvent.
            BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(remoteClient.getBleAddress());
            BleDevice bleDevice = new BleDevice(remoteDevice);
            EventBus dispatcher = EventBus.getDefault();
            BleConnectEvent connectEvent = new BleConnectEvent();
            connectEvent.device = bleDevice;
            dispatcher.post(connectEvent);
            Handler handler = manager.handler;
            // Queues message 1 carrying the task id on the manager's handler 60000 ms (one minute)
            // later; that handler decides what it does.
            handler.sendMessageDelayed(handler.obtainMessage(1, taskId), 60000L);
        } else {
            // Non-alliance routes use version 1 unless a real device id resolves to a registered
            // service version.
            int fileVersion = 1;
            String deviceId = remoteClient.getDeviceId();
            // isConnectedViaReadyFor picks ReadyForAssistService over FileExServiceHelper. Both
            // branches build the same request and differ only in the service, its context, the log
            // tag and the last FileTransferCallback2 argument (1 or 2).
            boolean bleReachable = phone2PcFilesTransferActivity.isConnectedViaReadyFor(remoteClient.getCap(), deviceId);
            long requestId = this.requestId;
            if (bleReachable) {
                ReadyForAssistService assistService = ReadyForAssistService.getInstance(phone2PcFilesTransferActivity);
                AssistLog.info("e", "inviteConnect client : " + remoteClient.toString());
                Gson gson = new Gson();
                String filesJson = gson.toJson(shareFiles);
                String aliasJson = gson.toJson(aliasNames);
                AssistLog.debug("e", "inviteConnect aliasName " + aliasJson + " shareFiles : " + filesJson);
                // A resolved real id is also stored on remoteClient, because the port lookup and
                // the Api call below read getRealDeviceId().
                String realDeviceId = DeviceHelper.getInstance().getRealDeviceId(remoteClient.getDeviceId());
                if (realDeviceId != null) {
                    fileVersion = RemoteVersionHelper.versionManager.getServiceVersion(2, realDeviceId);
                    remoteClient.setRealDeviceId(realDeviceId);
                }
                AssistLog.info("e", "inviteConnect fileVersion : " + fileVersion + ", realDeviceId=" + realDeviceId);
                ClientRegistry.getInstance(assistService.mContext);
                int tcpPort = ConnectivityManager2.getServicePort(remoteClient.getRealDeviceId(), "tcp");
                ClientRegistry registry = ClientRegistry.getInstance(assistService.mContext);
                int networkType;
                RemoteClient registeredClient;
                RdpWebSocket rdpWebSocket;
                // Network type comes from the registered client's RdpWebSocket when every lookup
                // succeeds, otherwise 0.
                if (!TextUtils.isEmpty(realDeviceId) && (registeredClient = RemoteClientManager.getInstance().getRemoteClient2(realDeviceId)) != null
                        && (rdpWebSocket = registeredClient.getRdpWebSocket()) != null) {
                    networkType = rdpWebSocket.getNetworkType();
                } else {
                    networkType = 0;
                }
                // Starts the asynchronous send with the JSON file list, cache directory, both
                // device ids, this device's name, alias JSON, port and network type; results
                // arrive in FileTransferCallback2.
                Api.fileTransfer_SendFilesWithCustomNamesAsync(filesJson, (assistService.mContext).getCacheDir().toString(),
                        Utils.getRealDeviceId(assistService.mContext), remoteClient.getRealDeviceId(),
                        FeatureFlags.getDeviceName(assistService.mContext),
                        new FileTransferCallback2(assistService, remoteClient, uriList, requestId, fileVersion, networkType, 1), false, fileVersion, "", tcpPort, aliasJson, networkType);
            } else {
                // Same steps as the ReadyFor branch, using FileExServiceHelper's context.
                FileExServiceHelper fileExService = FileExServiceHelper.getInstance(phone2PcFilesTransferActivity);
                MotoDesktopLog.info("FileExServiceHelper", "inviteConnect client : " + remoteClient.toString());
                Gson gson = new Gson();
                String filesJson = gson.toJson(shareFiles);
                String aliasJson = gson.toJson(aliasNames);
                MotoDesktopLog.debug("FileExServiceHelper", "inviteConnect aliasName " + aliasJson + " shareFiles : " + filesJson);
                String realDeviceId = DeviceHelper.getInstance().getRealDeviceId(remoteClient.getDeviceId());
                if (realDeviceId != null) {
                    fileVersion = RemoteVersionHelper.versionManager.getServiceVersion(2, realDeviceId);
                    remoteClient.setRealDeviceId(realDeviceId);
                }
                MotoDesktopLog.info("FileExServiceHelper", "inviteConnect fileVersion : " + fileVersion + ", realDeviceId=" + realDeviceId);
                ClientRegistry.getInstance(fileExService.context);
                int tcpPort = ConnectivityManager2.getServicePort(remoteClient.getRealDeviceId(), "tcp");
                ClientRegistry registry = ClientRegistry.getInstance(fileExService.context);
                int networkType;
                RemoteClient registeredClient;
                RdpWebSocket rdpWebSocket;
                if (!TextUtils.isEmpty(realDeviceId) && (registeredClient = RemoteClientManager.getInstance().getRemoteClient2(realDeviceId)) != null
                        && (rdpWebSocket = registeredClient.getRdpWebSocket()) != null) {
                    networkType = rdpWebSocket.getNetworkType();
                } else {
                    networkType = 0;
                }
                Api.fileTransfer_SendFilesWithCustomNamesAsync(filesJson, fileExService.context.getCacheDir().toString(),
                        Utils.getRealDeviceId(fileExService.context), remoteClient.getRealDeviceId(),
                        FeatureFlags.getDeviceName(fileExService.context),
                        new FileTransferCallback2(fileExService, remoteClient, uriList, requestId, fileVersion, networkType, 2), false, fileVersion, "", tcpPort, aliasJson, networkType);
            }
        }
    }
}
