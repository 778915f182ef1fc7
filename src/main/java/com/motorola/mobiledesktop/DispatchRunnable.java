/*
 * Refresh callback whose kind selects the action. Kind 0 queues an app stream list refresh after a
 * locale change; any other kind re-posts the notification of every connected client.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.AppStreamListServiceHelper;

import java.util.Iterator;

public final class DispatchRunnable implements RefreshListener {
    public final int kind;
    public final Object target;

    /**
     * The caller must pair kind with a matching target type: 0 needs an
     * AppStreamListServiceHelper, anything else a ConnectNotificationManager, or the cast in
     * onRefresh throws ClassCastException.
     */
    public DispatchRunnable(Object obj, int mKind) {
        this.kind = mKind;
        this.target = obj;
    }

    @Override // com.motorola.mobiledesktop.RefreshListener
    public final void onRefresh() {
        int i = this.kind;

        Object helper = target;
        if (i == 0) {
            AppStreamListServiceHelper appStreamHelper = (AppStreamListServiceHelper) helper;
            MotoDesktopLog.debug("AppStreamListServiceHelper", "Locale change");
            // Schedules a refresh task with a delay argument of 1000 rather than refreshing
            // inline.
            appStreamHelper.addRefreshTask(1000L);
            return;
        }
        ConnectNotificationManager notificationManager = (ConnectNotificationManager) helper;
        // Holds the manager's monitor while walking connectedClients, so code that changes the map
        // under the same lock cannot alter it mid-iteration.
        synchronized(notificationManager) {
            Iterator it = notificationManager.connectedClients.keySet().iterator();
            while (it.hasNext()) {
                notificationManager.updateNotification((RemoteClient) notificationManager.connectedClients.get((String) it.next()), true);
            }
        }
    }
}
