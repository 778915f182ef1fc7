/*
 * Foreground service tied to connected remote clients, registered on the default EventBus from
 * creation to destruction. Starting it does nothing on its own. Each service-id change event
 * snapshots the notification manager's connected clients. With none left the service stops itself;
 * otherwise it promotes itself to foreground using the first non-null client's notification.
 */
package com.motorola.mobiledesktop;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.LinkedHashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConnectForegroundService extends Service {
    @Override
    public final void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent iIntent, int flags, int startId) {
        // The system does not recreate the service if it is killed.
        return START_NOT_STICKY;
    }

    @Subscribe
    public void onConnectServiceIdChangedEvent(ServiceIdChangedEvent event) {
        ConnectNotificationManager notificationManager = ConnectNotificationManager.getInstance(this);

        Map<String, RemoteClient> clients = null;
        // Copies the map while holding the manager's lock, so the iteration below works on a
        // stable snapshot and not the live map.
        synchronized (notificationManager) {
            clients = new LinkedHashMap(notificationManager.connectedClients);
        }
        // No connected clients means nothing to show, so the service ends instead of posting a
        // notification.
        if (clients.size() == 0) {
            stopSelf();
            return;
        }

        for (String connectUri : clients.keySet()) {
            RemoteClient client = clients.get(connectUri);
            if (client != null) {
                Notification notification =
                        notificationManager.buildClientNotification(client);
                int requestCode = ConnectNotificationManager.requestCode(client.getServiceId(),
                        client.getRealDeviceId());
                // The notification id comes from the client's service id and real device id. The
                // loop breaks after the first non-null client, so one notification represents all
                // of them.
                startForeground(requestCode, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
                MotoDesktopLog.debug("ConnectForegroundService", "startForeground serviceId:" + client.getServiceId());
                break;
            }
        }
    }
}
