package com.motorola.mobiledesktop.start;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.motorola.mobiledesktop.MobileDesktopApplication;

import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;

/**
 * The manifest's application as Robolectric hosts it (robolectric.properties): MobileDesktopApplication itself.
 * Its onCreate already binds services (the share hub's FileStationService, the core service); on a device the
 * other programs and the app's own services are there to answer, so a bind first registers the stand-ins (once)
 * and, for one of the app's own services, creates it as Android would, before Robolectric looks it up.
 */
public class HostedApplication extends MobileDesktopApplication {
    private boolean hostsRegistered;
    /** The app's own services bound so far: Android keeps one instance of each, which a later start reaches too. */
    final Map<ComponentName, ServiceController<? extends Service>> ownServices = new HashMap<>();
    /** The connections bound to the app's own services, with the service each reaches. */
    private final Map<ServiceConnection, ComponentName> ownBindings = new HashMap<>();

    public HostedApplication() {
        ProgramStart.endEarlierProcess();
    }

    /** Robolectric ends each test with onTerminate: what the test started ends with it, as the process's end would end it. */
    @Override
    public void onTerminate() {
        super.onTerminate();
        ProgramStart.endEarlierProcess();
        ProgramStart.destroyServices();
    }

    public void registerHosts() {
        if (!hostsRegistered) {
            hostsRegistered = true;
            ProgramStart.registerStandIns(this);
        }
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection connection, int flags) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // a bind from another thread (the drive client's, on the link's thread): the system binds on the main thread
            new Handler(Looper.getMainLooper()).post(() -> bindService(service, connection, flags));
            return true;
        }
        registerHosts();
        ComponentName name = service.getComponent();
        Intent bound = service;
        if (name == null && getPackageName().equals(service.getPackage())) {
            // an implicit bind within the app (an action and the app's package): the system resolves it to the service
            ResolveInfo info = getPackageManager().resolveService(service, 0);
            if (info != null) {
                name = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
                bound = new Intent(service).setComponent(name);
            }
        }
        if (name != null && getPackageName().equals(name.getPackageName())) {
            if (!ownServices.containsKey(name)) {
                ownServices.put(name, ProgramStart.bindOwnService(this, name));
            }
            ownBindings.put(connection, name);
        }
        return super.bindService(bound, connection, flags);
    }

    @Override
    public void unbindService(ServiceConnection connection) {
        ownBindings.remove(connection);
        super.unbindService(connection);
    }

    /** As Android: one of the app's own services, stopped with no connection left bound to it, is destroyed. */
    @Override
    public boolean stopService(Intent service) {
        ComponentName name = service.getComponent();
        ServiceController<? extends Service> own = name == null ? null : ownServices.get(name);
        if (own != null && !ownBindings.containsValue(name)) {
            ownServices.remove(name);
            ProgramStart.destroyService(own);
        }
        return super.stopService(service);
    }
}
