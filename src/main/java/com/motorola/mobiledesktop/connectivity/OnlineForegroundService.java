/*
 * Keeps a foreground service running while ConnectivityManager2 reports connected clients, showing
 * a notification built from that client list. The state is computed once in onCreate and again on
 * each ClientFlagPair event from the default EventBus. When the list is empty, the notification is
 * cancelled and the service stops itself. A device-name event updates the stored list and rebuilds
 * the notification, but only when exactly one client is connected.
 */
package com.motorola.mobiledesktop.connectivity;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.motorola.mobiledesktop.ClientFlagPair;
import com.motorola.mobiledesktop.ConnectNotificationManager;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.OnlineDeviceNameChangeEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.ArrayList;

public class OnlineForegroundService extends Service {

    private static final String TAG = "OnlineForegroundService";
    /**
     * Replaced on every session event with the latest connected list; the rename handler reads and
     * edits it.
     */
    public ArrayList<RemoteClient> connectedClients;

    @Override
    public final void onCreate() {
        super.onCreate();

        // Called directly with null to set the foreground state immediately; the handler never
        // reads its argument, so null is accepted.
        onSessionAvailableEvent(null);
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * No thread mode is given, so EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onSessionAvailableEvent(ClientFlagPair event) {
        ConnectNotificationManager notificationManager =
            ConnectNotificationManager.getInstance(getApplicationContext());
        connectedClients =
            ConnectivityManager2.getInstance(getApplicationContext()).getConnectedClients(0, false);
        int onlineSize = connectedClients.size();
        LogUtil.logValue(onlineSize, "onR4OnlineEvent onlineSize:", TAG);
        // One client or more keeps the service in the foreground with the connected-device type;
        // zero removes the notification and ends the service.
        if (onlineSize > 0) {
            if (FeatureFlags.isSupported) {
                startForeground(ConnectNotificationManager.requestCode(0, ""),
                                notificationManager.buildDisconnectAllNotification(connectedClients),
                                ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
            } else {
                startForeground(ConnectNotificationManager.requestCode(0, ""),
                                notificationManager.buildDisconnectAllNotification(connectedClients),
                                ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
            }
        } else {
            // Cancels notification 401 before dropping the foreground notification and stopping.
            notificationManager.cancelNotification(401);
            stopForeground(/* removeNotification= */ true);
            stopSelf();
        }
    }

    @Subscribe
    public void onRemoteDeviceNameChangeEvent(OnlineDeviceNameChangeEvent event) {
        MotoDesktopLog.debug(TAG, "onRemoteDeviceNameChangeEvent event:" + event);
        // Example: with two clients connected, a rename for either is ignored and the notification
        // keeps the old name until the next session event rebuilds the list.
        if (connectedClients != null && connectedClients.size() == 1 &&
            connectedClients.get(0).getRealDeviceId().equals(event.realDeviceId)) {
            connectedClients.get(0).setDeviceName(event.deviceName);
            ConnectNotificationManager notificationManager =
                ConnectNotificationManager.getInstance(getApplicationContext());
            if (FeatureFlags.isSupported) {
                startForeground(ConnectNotificationManager.requestCode(0, ""),
                                notificationManager.buildDisconnectAllNotification(connectedClients),
                                ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
            } else {
                startForeground(ConnectNotificationManager.requestCode(0, ""),
                                notificationManager.buildDisconnectAllNotification(connectedClients),
                                ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
            }
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it; the
        // start intent itself is not read.
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Null means no client can bind; the service only runs as a started service.
        return null;
    }

}
