package com.motorola.mobiledesktop.nearshare;

import com.microsoft.connecteddevices.ConnectedDevicesNotificationRegistrationManager;
import com.microsoft.connecteddevices.EventListener;
import com.motorola.mobiledesktop.MotoDesktopLog;

/**
 * Changes of the platform's notification registration. Near Share discovery does not use push
 * notifications, so the state is only logged.
 */
public final class NotificationRegistrationHandler implements EventListener<ConnectedDevicesNotificationRegistrationManager, Object> {
    public final NearShareManager manager;

    public NotificationRegistrationHandler(NearShareManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onEvent(ConnectedDevicesNotificationRegistrationManager sender, Object args) {
        MotoDesktopLog.info("NearShareManager", "notificationRegistrationStateChanged: " + args);
    }
}
