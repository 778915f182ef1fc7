/*
 * Runs the phone side of a handshake with a remote client that ends in starting a local drive web
 * server and sending its address, port and certificate fingerprint to that client. Incoming
 * protocol messages enter through onProtocolMsgReceived, which dispatches by command;
 * handleHandshakingCmd and setCurrentServerStatus move the integer status forward. Each status
 * change reschedules the 60 second handshake timer or the 30 second heartbeat timer on a
 * main-looper handler and posts the new status to the callback. A timer that fires, or close(),
 * ends in closeConnection, which tells the remote side, sets status 6 and stops the server. The
 * synchronized entry points and the timeout handler share the instance lock, and destroy() clears
 * remoteClient, which onProtocolMsgReceived and the timeout handler check first.
 */
package com.motorola.mobiledesktop.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;


import com.motorola.clouddrive.server.CloudDriveManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.beans.DriveData;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Random;

import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.CertificateInfo;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;
import android.widget.Toast;

/**
 * StateMachine for client part of Drive WebService
 *
 */
public final class PCDriveClient {

    /**
     * Receives each value set by setCurrentServerStatus, delivered on the main looper after the
     * change.
     */
    public interface PCDriveClientCallBack {
        void onPCDriveClientStatusChanged(int newStatus);
    }

    private static final String TAG = "PCDriveClient";
    /**
     * Alphabet of 62 letters and digits from which the eight-character handshake token is drawn.
     */
    private static final String CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * Command codes carried in DriveData messages; onProtocolMsgReceived switches on them, and
     * sendCmd and sendErrorData put them back into outgoing messages.
     */
    private static final int CMD_HANDSHAKING = 0;
    private static final int CMD_REQUEST_REPLY_CONNECT = 1;
    private static final int CMD_CONNECT_DEVICE = 2;
    private static final int CMD_HEART_BEAT = 3;
    /**
     * Message codes for timeoutHandler; each is removed before it is sent again, so at most one of
     * each kind is pending.
     */
    protected static final int MSG_HANDSHAKING_TIMEOUT = 1;
    protected static final int MSG_HEART_BEAT_TIMEOUT = 2;
    /**
     * The 60 second timer restarts on each move to status 1, 2 or 3; the 30 second timer restarts
     * on each heartbeat received and on entering status 5.
     */
    private static final long HANDSHAKING_TIMEOUT = 60 * 1000;
    private static final long HEART_BEAT_TIMEOUT = 30 * 1000;
    public final Context context;
    public CloudDriveManager driveManager;
    public ConnectivityManager2 connectivityManager;
    public RemoteClient remoteClient;

    // Server status
    public int status = 0;
    // Flag of pending start operation for Drive webservice
    public boolean pendingServerStart = false;
    public PCDriveClientCallBack callBack;
    /**
     * Collects the token from each call to sendHandShakeData.
     */
    public HashSet<String> handshakeTokens = new HashSet<>();
    /**
     * Lets postToast reach the main thread when it is called from another thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public TimeoutHandler timeoutHandler = new TimeoutHandler();

    /**
     * Runs on the main looper. Timeouts take the client's lock, as the synchronized methods do.
     */
    private class TimeoutHandler extends Handler {
        TimeoutHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Holding the client's monitor keeps a timeout from interleaving with a protocol
            // message being handled.
            synchronized (PCDriveClient.this) {
                // destroy() clears remoteClient, so a timeout that runs afterwards is ignored.
                if (remoteClient == null) {
                    return;
                }
                if (msg.what == MSG_HANDSHAKING_TIMEOUT) {
                    MotoDesktopLog.info(TAG, "MSG_HANDSHAKING_TIMEOUT");
                    closeConnection(true);
                } else if (msg.what == MSG_HEART_BEAT_TIMEOUT) {
                    MotoDesktopLog.info(TAG, "MSG_HEART_BEAT_TIMEOUT");
                    closeConnection(true);
                }
            }
        }
    }

    /**
     * Only stores the collaborators; no timer runs until a status change schedules one.
     */
    public PCDriveClient(Context context, CloudDriveManager driveManager,
                         ConnectivityManager2 connectivityManager, RemoteClient client, PCDriveClientCallBack callBack) {
        this.context = context;
        this.driveManager = driveManager;
        this.connectivityManager = connectivityManager;
        this.remoteClient = client;
        this.callBack = callBack;
    }

    /**
     * Show a toast directly on the main thread, otherwise post it to the given handler
     */
    public static void postToast(Context context, int resId, Handler handler) {
        if (Looper.getMainLooper().isCurrentThread()) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(() -> Toast.makeText(context, resId, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Set DriveClient to reset status and release resources
     */
    public synchronized void destroy() {
        // Stops the drive server while driveManager is still set; the fields are then nulled, so
        // later protocol messages and timeouts return early.
        this.driveManager.stopServer();
        this.driveManager = null;
        this.connectivityManager = null;
        this.remoteClient = null;
        callBack = null;
        pendingServerStart = false;
        status = 0;
        // Passing null removes every pending timeout and posted runnable, including queued status
        // callbacks; callBack is already null, so any that still run do nothing.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    public String getRemoteDeviceId() {
        return remoteClient != null ? remoteClient.getDeviceId() : null;
    }

    /**
     * Json message from RemoteClient would be passed to this entry function
     *
     * @param data Drive protocol data object
     */
    public synchronized void onProtocolMsgReceived(DriveData<DriveData.RemoteData> data) {
        // Guards against messages arriving after destroy(), when the collaborators are null.
        if (remoteClient == null) {
            MotoDesktopLog.info(TAG,"onProtocolMsgReceived after it was destroyed");
            return;
        }
        switch (data.getCmd()) {
            case CMD_HANDSHAKING:
                handleHandshakingCmd(data);
                break;
            case CMD_REQUEST_REPLY_CONNECT:
                // In status 3 a connect request calls startDriveServer again with a new random
                // port; in any other status a request, but not a reply, gets error status 2 for
                // this command.
                if (status == 3) {
                    startDriveServer();
                } else if (!data.isReplyCmd()) {
                    sendErrorData(remoteClient, 2, CMD_REQUEST_REPLY_CONNECT);
                }
                break;
            case CMD_CONNECT_DEVICE:
                // A missing payload counts as status -1; that case sends error 0 and closes
                // without sending CMD_CONNECT_DEVICE back. Any other status is ignored.
                int connectStatus = -1;
                if (data.getData() != null) {
                    connectStatus = data.getData().getStatus();
                }
                if (connectStatus == -1) {
                    sendErrorData(remoteClient, 0, data.getCmd());
                    closeConnection(false);
                }
                break;
            case CMD_HEART_BEAT:
                // Each heartbeat pushes the 30 second deadline back; if none arrives in time, the
                // timeout closes the connection.
                timeoutHandler.removeMessages(MSG_HEART_BEAT_TIMEOUT);
                timeoutHandler.sendEmptyMessageDelayed(MSG_HEART_BEAT_TIMEOUT, HEART_BEAT_TIMEOUT);
                // Send heart beat back to keep connection alive
                sendCmd(CMD_HEART_BEAT);
                break;
            default:
                break;

        }
    }

    /**
     * Called under the instance lock from onProtocolMsgReceived. Reads the remote status from the
     * payload and reacts by local status: 0 takes a new request, 1 expects the remote answer, and
     * any other status is treated as out of order.
     */
    public void handleHandshakingCmd(DriveData<DriveData.RemoteData> data) {
        int statusInt = data.getRemoteDataStatus();
        if (status == 0) {
            // In status 0 a reply is only logged; a request moves to status 2, which starts the
            // handshake timer.
            if (data.isReplyCmd()) {
                MotoDesktopLog.info(TAG, "handleHandshakingCmd in initial status with wrong status DeviceId"
                                + remoteClient.getDeviceId() + ", status: " + data.getRemoteDataStatus());
            } else {
                setCurrentServerStatus(2);
            }
        } else if (status == 1) {
            // Example: remote status 0 moves to status 3 and starts the server; -1 sends error 2
            // for command 0 and closes; 6 shows a toast and closes; any other value just closes.
            if (statusInt == 0) {
                // Start the local webservice, then send its address to the remote client
                setCurrentServerStatus(3);
                startDriveServer();
            } else {
                if (statusInt == -1) {
                    sendErrorData(remoteClient, 2, 0);
                }
                if (statusInt == 6) {
                    // Notify that the PC is already in use
                    postToast(context, R.string.pc_already_in_use, handler);
                }
                MotoDesktopLog.debug(TAG, "handleHandshakingCmd in PHONE_TRIGGER status with wrong status DeviceId:" 
                            + remoteClient.getDeviceId() + "; status:" + statusInt);
                closeConnection(true);
            }
        } else {
            // Unexpected status: send Error, and then close connection
            MotoDesktopLog.debug(TAG, "handleHandshakingCmd in " + status + "status with wrong status DeviceId:" 
                        + remoteClient.getDeviceId() + "; status:" + statusInt);
            // Only requests get an error back; a reply just leads to closing.
            if (!data.isReplyCmd()) {
                sendErrorData(remoteClient, 2, CMD_HANDSHAKING);
            }
            closeConnection(true);
        }
    }

    /**
     * Builds an eight-character token from SecureRandom over the 62-character alphabet, keeps it
     * in handshakeTokens, and sends it with connectStatus in a command 0 message. The parameter
     * shadows the field, and nothing is sent when it is null.
     */
    public void sendHandShakeData(RemoteClient remoteClient, int connectStatus) {
        MotoDesktopLog.debug(TAG, LogFormatter.builder("sendHandShakeData, connectStatus: ").append(status).toString());
        if (remoteClient != null) {
            Random random = new SecureRandom();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 8; i++) {
                int number = random.nextInt(CHARACTERS.length());
                sb.append(CHARACTERS.charAt(number));
            }
            String sendToken = sb.toString();
            handshakeTokens.add(sendToken);

            DriveData<DriveData.HandShakeData> message = new DriveData<>("1", 0,
                    new DriveData.HandShakeData(1, 1, 1, connectStatus, sendToken));
            connectivityManager.sendDataWithSource(remoteClient, message, false, false);
        }
    }

    /**
     * Close connection explicitly
     */
    public synchronized void close() {
        // Sends CMD_CONNECT_DEVICE to the remote side before closing.
        closeConnection(true);
    }

    /**
     * Set current status, reschedule the timeouts and notify the callback
     *
     * @param newStatus new status value
     */
    public void setCurrentServerStatus(final int newStatus) {
        // Returning on an unchanged status keeps the timers from being restarted and the callback
        // from firing twice.
        if (status == newStatus) {
            return;
        }
        MotoDesktopLog.debug(TAG, "setCurrentServerStatus, old: " + status + "; new: " + newStatus);
        status = newStatus;
        // Statuses 1 to 3 restart the 60 second handshake timer, 4 and 6 cancel both timers, and 5
        // swaps the handshake timer for a 30 second heartbeat timer; other values leave the timers
        // alone.
        switch (status) {
            case 1:
            case 2:
            case 3:
                timeoutHandler.removeMessages(MSG_HANDSHAKING_TIMEOUT);
                timeoutHandler.sendEmptyMessageDelayed(MSG_HANDSHAKING_TIMEOUT, HANDSHAKING_TIMEOUT);
                break;
            case 4:
            case 6:
                timeoutHandler.removeMessages(MSG_HANDSHAKING_TIMEOUT);
                timeoutHandler.removeMessages(MSG_HEART_BEAT_TIMEOUT);
                break;
            case 5:
                timeoutHandler.removeMessages(MSG_HANDSHAKING_TIMEOUT);
                timeoutHandler.removeMessages(MSG_HEART_BEAT_TIMEOUT);
                timeoutHandler.sendEmptyMessageDelayed(MSG_HEART_BEAT_TIMEOUT, HEART_BEAT_TIMEOUT);
                break;
            default:
                break;
        }
        // The callback is read when the runnable runs, not now, so a destroy() in between
        // suppresses it; newStatus is captured so that quick successive changes each report their
        // own value.
        timeoutHandler.post(new Runnable() {
            @Override
            public void run() {
                PCDriveClientCallBack currentCallBack = callBack;
                if (currentCallBack != null) {
                    currentCallBack.onPCDriveClientStatusChanged(newStatus);
                }
            }
        });
    }

    public void startDriveServer() {
        // Needs the remote client's websocket to list at least one phone IP; the first one is used
        // with a random port.
        String phoneIP = remoteClient.getRdpWebSocket().getPhoneIpList().get(0);
        int port = Utils.getRandomSocketPort();
        MotoDesktopLog.debug(TAG, "startDriveServer: " + phoneIP + ":" + port);
        driveManager.startServer(phoneIP, port);
        // If the service is already running, the connect data goes out at once; otherwise
        // pendingServerStart records that it has not been sent yet.
        if (driveManager.serviceBinder != null && driveManager.serviceBinder.service.running) {
            pendingServerStart = false;
            sendRequestReplyConnectData();
        } else {
            pendingServerStart = true;
        }
    }

    public void sendRequestReplyConnectData() {
        // Without a service binder the url is null and the port -1; the fingerprint is sent only
        // when the service has an authentication provider.
        String url = driveManager.serviceBinder != null ? driveManager.serviceBinder.service.pendingCommand : null;
        int port = driveManager.serviceBinder != null ? driveManager.serviceBinder.service.pendingId : -1;
        MotoDesktopLog.debug(TAG, "sentRequestReplyConnectData: " + url + ":" + port);

        // Require PC to connect Phone Server and reply connect data
        DriveData<DriveData.ServerData> message = new DriveData<>("1", 1);
        DriveData.ServerData serverData = new DriveData.ServerData();
        serverData.setPort(port);
        serverData.setFp(driveManager.serviceBinder != null
                && driveManager.serviceBinder.service.authenticationProvider != null ?
                CertificateInfo.fingerprint : null);
        serverData.setUrl(url);
        serverData.seStatus(0);
        message.setData(serverData);

        connectivityManager.sendDataWithSource(remoteClient, message, false, false);
    }

    /**
     * The status parameter is the error code for the remote side and shadows the status field.
     */
    public void sendErrorData(RemoteClient remoteClient, int status, int cmd) {
        MotoDesktopLog.debug(TAG, "sendErrorData, " + " ,status: " + status + " ,cmd: " + cmd);

        DriveData<DriveData.ErrorData> message = new DriveData<>("1",
                cmd, new DriveData.ErrorData(status));
        connectivityManager.sendDataWithSource(remoteClient, message, false, false);
    }

    public void sendCmd(int cmd) {
        // A message with only a command and no payload, used for heartbeats and
        // CMD_CONNECT_DEVICE.
        DriveData message = new DriveData("1", cmd);
        connectivityManager.sendDataWithSource(remoteClient, message, false, false);
    }

    public void closeConnection(boolean sendCmd) {
        // onProtocolMsgReceived passes false after the remote side reports a failed
        // CMD_CONNECT_DEVICE, so nothing is sent back.
        if (sendCmd) {
            sendCmd(CMD_CONNECT_DEVICE);
        }
        setCurrentServerStatus(6);
        // Skips stopping the server once destroy() has cleared driveManager.
        if (driveManager != null) {
            driveManager.stopServer();
        }
    }
}
