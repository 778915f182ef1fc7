package com.motorola.mobiledesktop.start;

import android.content.Intent;
import android.content.ServiceConnection;

import com.motorola.mobiledesktop.MobileDesktopApplication;

/**
 * The manifest's application as Robolectric hosts it (robolectric.properties): MobileDesktopApplication itself.
 * Its onCreate already binds services (the share hub's FileStationService, the core service); on a device the
 * other programs and the app's own services are there to answer, so the first bind registers the hosts
 * (ProgramStart.registerHosts) before Robolectric looks the service up.
 */
public class HostedApplication extends MobileDesktopApplication {
    @Override
    public boolean bindService(Intent service, ServiceConnection connection, int flags) {
        ProgramStart.registerHosts(this);
        return super.bindService(service, connection, flags);
    }
}
