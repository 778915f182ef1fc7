/*
 * Runs one of three app lifecycle reactions on the tracker's application, chosen by mode. Mode 0
 * brings connectivity back up: it resets the foreground flag, redraws the UI when allowed and
 * posts work to the connection helper and the remote client executor. When RF cloud is connected,
 * mode 0 also cancels the P2P shutdown timer and checks power saving. Mode 1 winds things down: it
 * stops scanning and mDNS, marks the application not started and drops its USB network callbacks.
 * When RF cloud is connected, mode 1 starts that same shutdown timer, which a later mode 0 run can
 * cancel. Any other mode refreshes the UI and hands a task to the IoT device manager.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.Future;

public final class AppLifecycleTask implements Runnable {
    /**
     * 0 and 1 are the paired up and down reactions; any other value runs the default branch.
     */
    public final int mode;
    public final ActivityLifecycleTracker app;

    public AppLifecycleTask(ActivityLifecycleTracker activityLifecycleTracker, int i) {
        this.mode = i;
        this.app = activityLifecycleTracker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        P2PChannel p2pChannel;
        switch (this.mode) {
            case 0:
                ActivityLifecycleTracker activityLifecycleTracker = this.app;
                MobileDesktopApplication mobileDesktopApplication = activityLifecycleTracker.application;
                // The foreground flag is set from the Bluetooth permission check, so the UI
                // refresh below only happens while those permissions are held.
                mobileDesktopApplication.foreground = BleUtils.hasBluetoothPermissions(mobileDesktopApplication.getApplicationContext());
                if (activityLifecycleTracker.application.foreground) {
                    activityLifecycleTracker.application.helper.combineLastDatasAndUpdateUI();
                }
                ConnectionHelper holder = activityLifecycleTracker.application.holder;
                // Posted to the helper's handler rather than run here, so it executes on that
                // handler's thread.
                holder.handler.post(new SwitchRunnable(7, true, holder));
                if (Utils.isRfCloudConnected(activityLifecycleTracker.application.getApplicationContext())) {
                    p2pChannel = P2PChannel.getInstance(activityLifecycleTracker.application.getApplicationContext());
                    // Any pending shutdown is cancelled under lock so it cannot race with
                    // startShutdownTimer. cancel(false) does not interrupt a shutdown already
                    // running.
                    synchronized (p2pChannel.lock) {
                        Future shutdownFuture = p2pChannel.shutdownTimer;
                        if (shutdownFuture != null && !shutdownFuture.isDone()) {
                            MotoDesktopLog.info("P2PChannel", "cancelShutdownTimer");
                            p2pChannel.shutdownTimer.cancel(false);
                            p2pChannel.shutdownTimer = null;
                        }
                    }
                    // Runs after any pending timer is cancelled, outside the lock.
                    P2PChannel.getInstance(activityLifecycleTracker.application.getApplicationContext()).checkPowerSaving();
                }
                RemoteClientManager remoteClientManager = RemoteClientManager.getInstance();
                remoteClientManager.executor.execute(new SwitchRunnable(2, true, remoteClientManager));
                return;
            case 1:
                ActivityLifecycleTracker activityLifecycleTracker2 = this.app;
                MobileDesktopApplication mobileDesktopApplication2 = activityLifecycleTracker2.application;
                mobileDesktopApplication2.helper.stopScanDevice();
                MdnsManager.getInstance(MobileDesktopApplication.instance).stop();
                ConnectionHelper challengeActionIdentifier = mobileDesktopApplication2.holder;
                challengeActionIdentifier.handler.post(new SwitchRunnable(7, false, challengeActionIdentifier));
                activityLifecycleTracker2.application.helper.combineLastDatasAndUpdateUI();
                MobileDesktopApplication mobileDesktopApplication3 = activityLifecycleTracker2.application;
                mobileDesktopApplication3.started = false;
                // Takes the application's callbacks back out of the network manager's
                // usbNetworkList.
                RdpNetworkManager.getInstance(MobileDesktopApplication.instance).usbNetworkList.remove(activityLifecycleTracker2.application.callbacks);
                if (Utils.isRfCloudConnected(mobileDesktopApplication3.getApplicationContext())) {
                    // Armed only while RF cloud is connected; mode 0 cancels it under the channel
                    // lock.
                    P2PChannel.getInstance(activityLifecycleTracker2.application.getApplicationContext()).startShutdownTimer();
                    return;
                }
                return;
            default:
                this.app.application.helper.combineLastDatasAndUpdateUI();
                IotDeviceManager impl = IotDeviceManager.getInstance(this.app.application.getApplicationContext());
                impl.executor.execute(new SwitchRunnable(3, false, impl));
                return;
        }
    }
}
