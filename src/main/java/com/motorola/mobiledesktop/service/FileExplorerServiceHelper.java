/*
 * Bridges a remote PC's file-explorer (drive) protocol to a single PcDriveClient session on the
 * phone. JSON messages from the remote arrive in handleRemoteMsg, are parsed into DriveData and
 * either forwarded to the live session or, for a handshake when none exists, used to create one.
 * The one shared pcDriveClient field is created only by that handshake path and set back to null
 * only by denyConnect. Accept, deny, stop and socket-close events all act on that client under its
 * own monitor, and protocol failures are reported back to the remote as error DriveData through
 * the inherited connection manager.
 */
package com.motorola.mobiledesktop.service;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.AppHelper;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ClientRegistry;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.clouddrive.server.CloudDriveManager;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.PcDriveClient;
import com.motorola.mobiledesktop.PcDriveServiceListener;
import com.motorola.mobiledesktop.RemoteVersionHelper;
import com.motorola.mobiledesktop.CallbackNotifier;
import com.motorola.mobiledesktop.ViewContainer;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.DriveData;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide helper for service id 20, reached through getInstance; all session state lives in
 * its fields rather than being passed between calls.
 */
public final class FileExplorerServiceHelper extends BaseServiceHelper {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    public static volatile FileExplorerServiceHelper instance;

    /**
     * The only drive session; every handler reads it into a local first, so one call works on a
     * single client even if the field changes meanwhile.
     */
    public PcDriveClient pcDriveClient = null;

    public final List remoteClients;

    /**
     * Handed to every PcDriveClient this helper creates, so each session reports its state through
     * the same callback.
     */
    public final AppHelper stateCallback;

    /** Connect status by device id, as the PC device list reads it. */
    public final ConcurrentHashMap<String, Integer> connectStatusMap;

    /**
     * Built once in the constructor with its listener attached, then passed to every new
     * PcDriveClient.
     */
    public final CloudDriveManager driveController;

    public FileExplorerServiceHelper(Context context) {
        super(context, 20);
        this.connectStatusMap = new ConcurrentHashMap<>();
        new Handler(Looper.getMainLooper());
        this.remoteClients = Collections.synchronizedList(new ArrayList<>());
        ViewContainer viewContainer = new ViewContainer(this, 7);
        PcDriveServiceListener driveListener = new PcDriveServiceListener(this);
        this.stateCallback = new AppHelper(this, 8);
        // The listener is set before the manager is published in the final field, so callers only
        // ever see it fully wired.
        CloudDriveManager driveController = new CloudDriveManager(this.context, viewContainer);
        driveController.listener = driveListener;
        this.driveController = driveController;
    }

    /**
     * Static entry point: unregisters the session's remote from the client registry under id 20,
     * then notifies stop for that remote; does nothing when no session exists.
     */
    public static void notifyUiToStopped(FileExplorerServiceHelper fileExplorerServiceHelper) {
        MotoDesktopLog.debug("FileExplorerServiceHelper", "notifyUiUpdateToStopped");
        PcDriveClient pcDriveClient = fileExplorerServiceHelper.pcDriveClient;
        if (pcDriveClient != null) {
            ClientRegistry.getInstance(fileExplorerServiceHelper.context).disconnectClient(20, pcDriveClient.remoteClient);
            RemoteClient remoteClient = pcDriveClient.remoteClient;
            if (remoteClient != null) {
                fileExplorerServiceHelper.notifyStop(remoteClient);
            }
        }
    }

    /**
     * Lazy singleton: the lock is taken only while the instance is still null, and the context
     * passed by the first caller is the one kept.
     */
    public static FileExplorerServiceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (FileExplorerServiceHelper.class) {
                if (instance == null) {
                    instance = new FileExplorerServiceHelper(context);
                }
            }
        }
        return instance;
    }

    // Only service type 26 is checked; it counts as started when the remote version is at least 3.
    public static boolean isCcpcStart(int serviceType, String str) {
        if (serviceType != 26) {
            return false;
        }
        String n = DeviceHelper.getInstance().getDeviceVersion(str);
        // A device with no known version counts as version 0, so it never passes the check below.
        int b = n != null ? RemoteVersionHelper.versionManager.getServiceVersion(20, n) : 0;
        LogFormatter.logTwoValues(b, serviceType, "isCCPCStart r4a SERVICE_TYPE_FILE_EXPLORER version:",
                ", serviceId:", "FileExplorerServiceHelper");
        // Example: a reported service version of 2 gives false, and 3 or more gives true.
        return b >= 3;
    }

    @Override
    public final void onSessionStart(String str) {
        // A new session start on a device closes any existing drive service for it, always under
        // id 20.
        stopHostService(20, str);
    }

    public final void inviteConnect(int serviceId, RemoteClient remoteClient) {
        if (remoteClient == null) {
            return;
        }
        // The clone is changed and used instead of the caller's object, so the caller's service id
        // stays as it was.
        RemoteClient clone = remoteClient.clone();
        clone.setServiceId(this.serviceId);
        MotoDesktopLog.debug("FileExplorerServiceHelper",
                "inviteConnect serviceId=" + serviceId + ", client " + clone);
        // Without all-files access no invitation goes out; the user is asked for the permission,
        // and a later call must retry.
        if (!Environment.isExternalStorageManager()) {
            MotoDesktopLog.warnNoDetail("FileExplorerServiceHelper",
                    "inviteConnect without ExternalStorageManager");
            requestCloudDrivePermission();
            return;
        }
        // The invitation work runs on a new thread, so this method returns before it finishes.
        new Thread(new CallbackNotifier(this, clone, serviceId, 7)).start();
    }

    public final void sendErrorData(RemoteClient remoteClient, int status, int cmd) {
        MotoDesktopLog.debug("FileExplorerServiceHelper",
                "sendErrorData,  ,status: " + status + " ,cmd: " + cmd);
        // Every error reply shares this shape, and only the status and the command it answers
        // vary.
        DriveData driveData = new DriveData<>("1", cmd, new DriveData.ErrorData(status));
        connectionManager.sendSimple(remoteClient, driveData);
    }

    public final ConcurrentHashMap<String, Integer> getConnectStatusMap() {
        return this.connectStatusMap;
    }

    /**
     * Ends the PC drive connection of the given device, or of any device when the id is null.
     */
    public final void disconnectClient(String deviceId) {
        PcDriveClient pcDriveClient = this.pcDriveClient;
        if (pcDriveClient != null
                && (deviceId == null || DeviceHelper.getInstance().isSameDevice(pcDriveClient.getRemoteDeviceId(), deviceId))) {
            // Locking the client serialises the disconnect with the handshake and message
            // handling, which lock the same object.
            synchronized (pcDriveClient) {
                MotoDesktopLog.debug("PCDriveClient", "requestDisconnect");
                pcDriveClient.stopCurrentConnect(true);
            }
        }
    }

    /**
     * The PC drive client's peer while a drive session exists; null otherwise.
     */
    @Override
    public final RemoteClient getClient() {
        PcDriveClient driveClient = this.pcDriveClient;
        return driveClient != null ? driveClient.remoteClient : null;
    }

    /**
     * Only the inherited field is updated; connectStatusMap is not touched here.
     */
    public final void setConnectStatus(int status) {
        LogUtil.logWithValue(status, "setConnectStatus  ", "FileExplorerServiceHelper");
        this.connectStatus = status;
    }

    public final void requestCloudDrivePermission() {
        Intent intent = new Intent("com.motorola.mobiledesktop.action.REQUEST_CLOUD_DRIVE_PERMISSION");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a non-activity
        // context.
        MotoDesktopCoreManager.getInstance(context).startActivityWithDisplayId(intent, Utils.getCurrentDisplayIdOnPhone2());
    }

    public final void stopHostService(int serviceId, String remoteDeviceId) {
        LogUtil.logWithValue(serviceId, "stopHostService serviceId=", "FileExplorerServiceHelper");
        PcDriveClient pcDriveClient = this.pcDriveClient;
        if (pcDriveClient != null) {
            MotoDesktopLog.debug("PCDriveClient", "stopFromPhone serviceId: " + serviceId + ", status=-1");
            // The service is removed locally and the remote is told with status -1 before checking
            // whether any services remain.
            pcDriveClient.removeService(serviceId);
            pcDriveClient.sendRemoveServiceData(serviceId, -1);
            // The connection closes only once no services remain, and only when the session
            // belongs to the given device.
            if (pcDriveClient.connectServices.size() == 0) {
                MotoDesktopLog.debug("FileExplorerServiceHelper", "realStopService");
                PcDriveClient pcDriveClient2 = this.pcDriveClient;
                if (pcDriveClient2 != null
                        && DeviceHelper.getInstance().isSameDevice(pcDriveClient2.getRemoteDeviceId(), remoteDeviceId)) {
                    synchronized (pcDriveClient2) {
                        MotoDesktopLog.debug("PCDriveClient", "requestDisconnect");
                        pcDriveClient2.stopCurrentConnect(true);
                    }
                }
            }
        } else {
            MotoDesktopLog.debug("FileExplorerServiceHelper", "stopHostService mPCDriveClient is null.");
        }
    }

    @Override
    public final void acceptConnect(RemoteClient remoteClient) {
        PcDriveClient pcDriveClient = this.pcDriveClient;
        MotoDesktopLog.debug("FileExplorerServiceHelper",
                "acceptConnect client:" + remoteClient + "pCDriveClient:" + pcDriveClient);
        if (pcDriveClient != null) {
            synchronized (pcDriveClient) {
                // The handshake reply is sent only in status 2; in any other state the call is
                // logged and ignored.
                if (pcDriveClient.connectStatus != 2) {
                    MotoDesktopLog.warnNoDetail("PCDriveClient",
                            "responseHandShake with invalid status: " + pcDriveClient.connectStatus);
                } else {
                    pcDriveClient.sendHandShakeData(0, pcDriveClient.remoteClient);
                    // Moving to status 3 after the reply stops a repeated accept from sending a
                    // second handshake.
                    pcDriveClient.setCurrentServerStatus(3);
                }
            }
        }
    }

    @Override
    public final void denyConnect(RemoteClient remoteClient, boolean z) {
        PcDriveClient pcDriveClient = this.pcDriveClient;
        MotoDesktopLog.debug("FileExplorerServiceHelper",
                "denyConnect userAction:" + z + ", client:" + remoteClient + "mPCDriveClient:"
                        + pcDriveClient);
        if (pcDriveClient != null) {
            setConnectStatus(0);
            sendErrorData(pcDriveClient.remoteClient, z ? 4 : 5, 0);
            pcDriveClient.destroy();
            this.pcDriveClient = null;
        }
    }

    @Override
    public final void handleWsClosed(RemoteClient remoteClient) {
        PcDriveClient pcDriveClient = this.pcDriveClient;
        if (pcDriveClient == null) {
            return;
        }
        if (!DeviceHelper.getInstance().isSameDevice(pcDriveClient.getRemoteDeviceId(), remoteClient.getDeviceId())) {
            return;
        }
        MotoDesktopLog.debug("FileExplorerServiceHelper",
                "onNotifyUnpair device:" + remoteClient.getDeviceId());
        synchronized (pcDriveClient) {
            MotoDesktopLog.debug("PCDriveClient", "requestDisconnect");
            pcDriveClient.stopCurrentConnect(true);
        }
    }

    @Override
    public final void handleRemoteMsg(RemoteClient remoteClient, String str) {
        MotoDesktopLog.debug("FileExplorerServiceHelper",
                "handlerRemoteMsg DeviceId:" + remoteClient.getDeviceId() + "; jsonStr:" + str);
        // The message is parsed before any session check, because the error replies below echo its
        // command.
        WsData wsData = new Gson().fromJson(str, new TypeToken<WsData<DriveData<DriveData.RemoteData>>>() {
        }.getType());
        DriveData data = (DriveData) wsData.getData();
        PcDriveClient pcDriveClient = this.pcDriveClient;
        // While a session exists, messages from any other device get error status 6 and are not
        // forwarded.
        if (pcDriveClient != null
                && !DeviceHelper.getInstance().isSameDevice(pcDriveClient.getRemoteDeviceId(), remoteClient.getDeviceId())) {
            MotoDesktopLog.warnNoDetail("FileExplorerServiceHelper",
                    "handlerRemoteMsg NOT same device. CurDeviceId:" + pcDriveClient.getRemoteDeviceId() + "; remoteDeviceId: " + remoteClient.getDeviceId() + "; cmd:" + data.getCmd());
            sendErrorData(remoteClient, 6, data.getCmd());
            return;
        }
        if (pcDriveClient != null) {
            synchronized (pcDriveClient) {
                RemoteClient remoteClient2 = pcDriveClient.remoteClient;
                // The session's remote keeps its first socket; the incoming one is copied only
                // when none was stored yet.
                if (remoteClient2 != null && remoteClient2.getRdpWebSocket() == null) {
                    pcDriveClient.remoteClient.setRdpWebSocket(remoteClient.getRdpWebSocket());
                }
            }
            pcDriveClient.onProtocolMsgReceived(data);
        } else if (data.getCmd() == 0) {
            if (data.isReplyCmd()) {
                MotoDesktopLog.warnNoDetail("FileExplorerServiceHelper",
                        "handlerRemoteMsg in initial status with wrong status DeviceId:" + remoteClient.getDeviceId() + "; status:" + data.getRemoteDataStatus());
                return;
            }
            // Checks run in order: all-files access (error 7 and a permission prompt), then file
            // transfer enabled in settings (error 3); only when both pass is a client created.
            if (!Environment.isExternalStorageManager()) {
                MotoDesktopLog.warnNoDetail("FileExplorerServiceHelper",
                        "handlerRemoteMsg CMD_HANDSHAKING without ExternalStorageManager");
                sendErrorData(remoteClient, 7, data.getCmd());
                requestCloudDrivePermission();
            } else if (!MotoSettingsUtils.isFileTransferEnabled(context)) {
                MotoDesktopLog.warnNoDetail("FileExplorerServiceHelper",
                        "send the error cmd to phone to tell the user the FileExplorer admin disabled this function");
                sendErrorData(remoteClient, 3, data.getCmd());
            } else {
                // The new client is stored before it handles the handshake, so messages that
                // follow are routed to it.
                PcDriveClient pcDriveClient3 = new PcDriveClient(context, driveController, connectionManager, remoteClient, stateCallback);
                this.pcDriveClient = pcDriveClient3;
                pcDriveClient3.onProtocolMsgReceived(data);
            }
        } else if (3 == data.getCmd()) {
            MotoDesktopLog.debug("FileExplorerServiceHelper", "handlerRemoteMsg not match status ignore CMD_HEARTBEAT");
        } else {
            MotoDesktopLog.warnNoDetail("FileExplorerServiceHelper", "handlerRemoteMsg not match status " + remoteClient.getDeviceId() + "; cmd:" + data.getCmd());
            // Unmatched replies are dropped silently, while unmatched requests get error status 2,
            // so no reply loop can form.
            if (!data.isReplyCmd()) {
                sendErrorData(remoteClient, 2, data.getCmd());
            }
        }
    }

    @Override
    public final void inviteConnect2(RemoteClient remoteClient) {
        inviteConnect(20, remoteClient);
    }
}
