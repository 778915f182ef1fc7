package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.RdpWebSocket;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * State of one remote client held by ConnectivityManager2 (the flat form of
 * R4ConnectivityManager.R4Client, its outer manager passed in). Each instance owns a Timer thread
 * that lives until cancelTimer is called.
 */
public final class R4Client {
    public final ConnectivityManager2 manager;
    public int version;
    public int state;
    public String deviceId;
    public String realDeviceId;
    public String fsDeviceId = "";
    public String noncePhoneId;
    /** Every channel the client was reached through, comma separated ("allSource"). */
    public String source;
    /** The channel in use ("usedSource"). */
    public int sourceCode;
    public String sourceDeviceId;
    public int scType;
    public int i3;
    public long verCode;
    public String verName;
    public Map minVerCode;
    public Map serviceVersions;
    public List serviceList;
    public int features;
    public int cloudPush;
    public int cloudKey;
    public String pairKey;
    public int connectionType;
    public String productName;
    public String modelName;
    public String brandName;
    public String osVersion;
    public String hardwareVersion;
    public String softwareVersion;
    public String apkVerName;
    public int serviceId;
    public int serviceSubId;
    public int activeServiceId;
    public int wsPort;
    public int port;
    public String connectionTag;
    public int wsState;
    public boolean singleWs;
    /** Set when the user started the connection; failures are then shown as toasts. */
    public boolean activeTrigger;
    public boolean manualDisconnect;
    public boolean notifyOnTimeout;
    /**
     * Whether the gatt handleReceivedGatt acted on came over a secure channel; kept while the
     * client waits for the user (state 6) so that ConnectionTask can set up its websocket the same way.
     */
    public boolean secure;
    public int errorCode;
    public int previousState;
    public long lastSetupTime;
    public String ip = "";
    public String bleAddress = "";
    public String sn;
    public String deviceName;
    public String secretKey;
    public int os;
    public int type;
    public int cap;
    public String appVer;
    public int extraFlag;
    public final LinkedList dataQueue = new LinkedList();
    public final Timer timer = new Timer();
    public TimerTask timeoutTask;
    public RdpWebSocket rdpWebSocket;

    public R4Client(ConnectivityManager2 manager, int state) {
        this.manager = manager;
        this.state = state;
    }

    /**
     * The timer only posts to executeHandler, so the timeout (task 2) runs on the same thread as
     * other client handling, not on the Timer thread.
     */
    public final void scheduleTimeout(long delayMs) {
        cancelTimeout();
        this.timeoutTask = new TimerTask() {
            @Override
            public void run() {
                R4Client.this.manager.executeHandler.post(new ConnectivityTask3(2, R4Client.this, R4Client.this.manager));
            }
        };
        this.timer.schedule(this.timeoutTask, delayMs);
    }

    public final void cancelTimeout() {
        if (this.timeoutTask != null) {
            this.timeoutTask.cancel();
            this.timeoutTask = null;
        }
    }

    /**
     * State 0: gatt sent, waiting for the peer's gatt; 1: gatt received, websocket being set up;
     * 2: connected; 3 and 4: connected with a new gatt in flight (3 queues further data, 4 lets
     * it trigger again); 5: disconnected; 6: failed.
     */
    public final boolean isGatt() {
        return this.state == 0 || this.state == 4;
    }

    public final boolean isWebSocket() {
        return this.state == 1;
    }

    /** A gatt request of this client is in flight. */
    public final boolean isConnecting() {
        return this.state == 0 || this.state == 4;
    }

    public final boolean isConnected() {
        return this.state == 2;
    }

    public final boolean isBusy() {
        return this.state >= 2 && this.state <= 4;
    }

    public final boolean isDisconnected() {
        return this.state == 5;
    }

    public final boolean isFailed() {
        return this.state == 6;
    }

    /** A new gatt was triggered: the websocket is set up afresh once the peer answers. */
    public final void markTriggered() {
        this.wsState = 0;
    }

    /** A client dropped from the list gives up its timer thread. */
    public final void release() {
        cancelTimer();
    }

    /**
     * Copies the public fields only. state, allSource, secretKey, extraFlag and dataQueue are
     * not carried over.
     */
    public final RemoteClient toRemoteClient() {
        RemoteClient remoteClient = new RemoteClient();
        remoteClient.setVer(this.version);
        remoteClient.setDeviceId(this.deviceId);
        remoteClient.setRealDeviceId(this.realDeviceId);
        remoteClient.setFsDeviceId(this.fsDeviceId);
        remoteClient.setDeviceName(this.deviceName);
        remoteClient.setNoncePhoneId(this.noncePhoneId);
        // Both source and usedSource come from sourceCode, e.g. sourceCode 3 gives source "3".
        remoteClient.setSource(String.valueOf(this.sourceCode));
        remoteClient.setUsedSource(this.sourceCode);
        remoteClient.setBleAddress(this.bleAddress);
        remoteClient.setIp(this.ip);
        remoteClient.setSn(this.sn);
        remoteClient.setOs(this.os);
        remoteClient.setCap(this.cap);
        remoteClient.setType(this.type);
        remoteClient.setAppVer(this.appVer);
        remoteClient.setRdpWebSocket(this.rdpWebSocket);
        return remoteClient;
    }

    /**
     * A cancelled Timer cannot schedule again, so a client cannot restart its timer after
     * this.
     */
    public final void cancelTimer() {
        this.timer.cancel();
    }

    @Override
    public final String toString() {
        // the secret key itself is never written out
        String maskedKey = TextUtils.isEmpty(this.secretKey) ? this.secretKey : "***";
        return "R4Client{ver=" + this.version + ", status='" + this.state + '\'' + ", deviceId='" + this.deviceId + '\'' + ", realDeviceId='" + this.realDeviceId + '\'' + ", fsDeviceId='" + this.fsDeviceId + '\'' + ", allSource='" + this.source + '\'' + ", phoneId='" + this.noncePhoneId + '\'' + ", usedSource=" + this.sourceCode + ", bleAddr='" + this.bleAddress + '\'' + ", sn='" + this.sn + '\'' + ", deviceName='" + this.deviceName + '\'' + ", secretKey='" + maskedKey + '\'' + ", appVer='" + this.appVer + '\'' + ", os=" + this.os + ", type=" + this.type + ", cap=" + this.cap + ", mDataQueue=" + this.dataQueue + '}';
    }
}
