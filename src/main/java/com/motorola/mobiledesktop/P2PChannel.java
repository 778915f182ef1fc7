/*
 * Process-wide manager of a peer-to-peer tunnel channel to remote clients. Sends, channel tasks
 * and event reactions are all queued on one single-thread executor, so they run one at a time in
 * submission order. A separate scheduler only delays the shutdown task. The shutdown timer is
 * guarded by lock, and portsByDevice records the active tunnel port per device id for
 * p2pDisconnect. The instance subscribes itself to the default EventBus when built, so device-list
 * and login events re-enter through the executor or checkPowerSaving.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import api.Api;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.readyfor.lenovoid.LoginCallbackEvent;
import com.motorola.readyforassist.application.GlobalApp;
import com.motorola.smartconnect.connectivity.CloudBrokerPowerSavingHelper;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class P2PChannel extends RemoteMessageHandler {
    /**
     * volatile, so the double-checked getInstance publishes a fully built object to other threads.
     */
    public static volatile P2PChannel instance;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Context context;
    public final ArrayList pendingRequests = new ArrayList();
    public final ArrayList pendingMessages = new ArrayList();
    public final ScheduledExecutorService scheduler;
    public SmartConnectPluginHelper sessionManager;
    public ChannelHandler deviceManager;
    public String p2pRegion = "";
    public final AtomicInteger connectCount = new AtomicInteger(0);
    public Long lastUpdateTime = 0L;
    public String deviceId = "";
    public ScheduledFuture shutdownTimer;
    public final Object lock = new Object();
    /**
     * Maps a device id to the port of its current tunnel; p2pDisconnect compares against it to
     * decide between closing the whole tunnel and one port.
     */
    public final ConcurrentHashMap portsByDevice = new ConcurrentHashMap();
    public TransferRegistry transferRegistry;

    public P2PChannel(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Only the first call's context is kept; later callers get the same instance whatever context
     * they pass.
     */
    public static P2PChannel getInstance(Context context) {
        if (instance == null) {
            synchronized (P2PChannel.class) {
                if (instance == null) {
                    instance = new P2PChannel(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final void sendText(RemoteClient remoteClient, String message, boolean cipherSuite, SendCallback callback) {
        this.executor.execute(new SendTask(this, remoteClient, message, cipherSuite, callback, 0));
    }

    @Override
    public final void sendBinary(RemoteClient remoteClient, byte[] bytes, boolean cypherSuite, SendCallback callback) {
        // Queued on the same executor as text sends, so its task starts only after tasks queued
        // before it have run.
        this.executor.execute(new TaskRunnable7(this, remoteClient, bytes, callback, 6));
    }

    public final String getP2pRegion() {
        String p2pRegion = Utils.defaultStringValue;
        boolean isUserUseMobileData =
                MobileDesktopApplication.instance
                        .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                        .getBoolean("preference_key_mobile_data_use_enabled", false);
        LogUtil.logOnly("getP2PRegion allowUseMobile:", "P2PChannel", isUserUseMobileData);
        // When mobile data is available and the user has not enabled its use, an empty region is
        // returned instead of p2pRegion.
        if (NetUtils.isMobileDataAvailable(this.context) && !isUserUseMobileData) {
            return "";
        }
        return this.p2pRegion;
    }

    public final void p2pDisconnect(int port, String realDeviceId) {
        ConcurrentHashMap concurrentHashMap = this.portsByDevice;
        Integer activePort = (Integer) concurrentHashMap.get(realDeviceId);
        // Closing the recorded port closes the whole tunnel (port -1) and drops the entry.
        // remove(key, value) deletes the entry only if it still maps to that port, so a newer port
        // stored meanwhile survives. Example: the map holds 5000 for a device; p2pDisconnect(5000,
        // id) closes all, while p2pDisconnect(6000, id) closes only port 6000.
        if (activePort != null && activePort.intValue() == port) {
            Api.p2p_TunnelDisconnect(realDeviceId, -1L);
            concurrentHashMap.remove(realDeviceId, activePort);
            MotoDesktopLog.debug("P2PChannel",
                    "p2pDisconnect all port  realDeviceId:" + realDeviceId);
        } else {
            MotoDesktopLog.debug(
                    "P2PChannel",
                    ProviderUtils.concatWithInt("p2pDisconnect realDeviceId:", port, realDeviceId, " port:", "  "));
            Api.p2p_TunnelDisconnect(realDeviceId, port);
        }
    }

    public final void checkPowerSaving() {
        Context context = this.context;
        CloudBrokerPowerSavingHelper cloudBrokerPowerSavingHelper =
                CloudBrokerPowerSavingHelper.getInstance(context);
        cloudBrokerPowerSavingHelper.register();
        Context appContext = cloudBrokerPowerSavingHelper.appContext;
        boolean isAutoDisconnectEnabled = Utils.isAutoDisconnectEnabled(appContext);
        AtomicBoolean userPresent = cloudBrokerPowerSavingHelper.enabled;
        MotoDesktopLog.info(
                "CloudBrokerPowerSavingHelper",
                "powerSaving:" + isAutoDisconnectEnabled + "  isUserPresent:" + userPresent.get());
        // With auto-disconnect on and enabled false, the channel is not brought up. Otherwise
        // ChannelTask mode 0 is queued, but only when the cloud link is connected and GlobalApp
        // has initialized.
        if (Utils.isAutoDisconnectEnabled(appContext) && !userPresent.get()) {
            return;
        }
        if (Utils.isRfCloudConnected(context) && GlobalApp.initialized) {
            this.executor.execute(
                    new ChannelTask(
                            this,
                            0));
        }
    }

    public final void startShutdownTimer() {
        synchronized (this.lock) {
            ScheduledFuture scheduledFuture = this.shutdownTimer;
            // cancel(false) stops a timer that has not fired but lets a shutdown already running
            // finish. Only one timer is kept, so each call restarts the countdown.
            if (scheduledFuture != null && !scheduledFuture.isDone()) {
                this.shutdownTimer.cancel(false);
            }
            MotoDesktopLog.info("P2PChannel", "startShutdownTimer");
            ScheduledExecutorService scheduledExecutorService = this.scheduler;
            ChannelTask shutdownTask =
                    new ChannelTask(
                            this,
                            2);
            // 600000 ms is ten minutes before ChannelTask mode 2 runs on the scheduler thread.
            this.shutdownTimer =
                    scheduledExecutorService.schedule(shutdownTask, 600000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Releases the P2P connection now (the last websocket closed while the app is in the
     * background): a pending shutdown timer is dropped and the shutdown task that
     * startShutdownTimer schedules runs at once on the executor.
     */
    public final void releaseAll() {
        synchronized (this.lock) {
            ScheduledFuture scheduledFuture = this.shutdownTimer;
            if (scheduledFuture != null && !scheduledFuture.isDone()) {
                scheduledFuture.cancel(false);
            }
            this.shutdownTimer = null;
        }
        MotoDesktopLog.info("P2PChannel", "releaseAll");
        // Runs after every task already queued on the executor, so sends submitted earlier are
        // processed before the shutdown.
        this.executor.execute(new ChannelTask(this, 2));
    }

    public final void runDeviceTask() {
        this.executor.execute(new ChannelTask(this, 1));
    }

    @Subscribe
    public void onGetUserDevicesEvent(GetUserDevicesEvent userDevicesEvent) {
        this.executor.execute(new ScanTask2(this, userDevicesEvent, 4));
    }

    @Subscribe
    public void onLoginCallbackEvent(LoginCallbackEvent loginCallbackEvent) {
        StringBuilder sb = new StringBuilder();
        sb.append("onLoginCallbackEvent");
        sb.append(" event:");
        sb.append(loginCallbackEvent);
        MotoDesktopLog.debug("P2PChannel", sb.toString());
        // A login event only rechecks power saving while the cloud link is up.
        if (Utils.isRfCloudConnected(this.context)) {
            checkPowerSaving();
        }
    }
}
