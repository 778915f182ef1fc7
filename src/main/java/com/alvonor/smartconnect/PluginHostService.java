/*
 * Android bound service that returns a shared binder stub from onBind and keeps a cache of caller
 * uids already approved by checkCallerUid. The cache starts with the system uid in onCreate. Any
 * other uid is admitted only after its package name passes a signature trust check. onCreate
 * registers two of the service's listener objects with process-wide singletons, and onDestroy
 * removes the same objects and clears the sessions map, so the two lifecycle methods must stay
 * paired.
 */
package com.alvonor.smartconnect;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.motorola.mobiledesktop.AIDispatcher;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PluginCapabilityListener;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.PluginHostBinder;
import com.motorola.mobiledesktop.PluginResultCallback;
import com.motorola.mobiledesktop.RemoteMessageCallback;
import com.motorola.mobiledesktop.ServiceBinderStub;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;

import java.util.HashMap;
import java.util.HashSet;

public class PluginHostService extends Service {

    public static final int FLAGS_NONE = 0;

    /**
     * Approved caller uids, never pruned, so a uid that passes the signature check once skips it
     * for the rest of this instance's life.
     */
    public final HashSet allowedUids = new HashSet();
    public final ServiceBinderStub binder = new ServiceBinderStub(this);
    /**
     * Cleared in onDestroy so no entries outlive the service.
     */
    public final HashMap sessions = new HashMap();
    public final PluginCapabilityListener networkListener = new PluginCapabilityListener(this);
    public final PluginResultCallback cacheListener = new PluginResultCallback(this);
    public final PluginHostBinder statusListener = new PluginHostBinder(this);

    public RemoteMessageCallback pluginManager;

    // Throws unless the caller's uid belongs to a trusted package; accepted uids are remembered
    public static synchronized void checkCallerUid(PluginHostService service, int uid) {
        HashSet allowedUids = service.allowedUids;
        if (!allowedUids.contains(uid)) {
            // A uid not yet cached is mapped to its package name and checked. A failure throws
            // before the uid is cached, so a rejected caller is checked again on every call.
            if (!Utils.isPackageSignatureTrusted(service.getPackageManager().getNameForUid(uid))) {
                throw new SecurityException("illegal access from uid: " + uid);
            }
            allowedUids.add(uid);
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        Analytics2.getInstance(this).logEvent("sdk");
        return this.binder;
    }

    @Override
    public final void onCreate() {
        MotoDesktopLog.debug("PluginHostService", "onCreate");
        // Seeding the system uid first lets system callers pass checkCallerUid without a package
        // lookup.
        this.allowedUids.add(Process.SYSTEM_UID);

        super.onCreate();

        DeviceStatusServiceHelper sdeviceStatusServiceHelper =
                DeviceStatusServiceHelper.getInstance(getApplicationContext());
        // Registered here and removed in onDestroy; without the removal the singleton would keep a
        // listener that references a destroyed service.
        sdeviceStatusServiceHelper.aiCapabilityListeners.add(this.networkListener);

        AIDispatcher.getInstance().listeners.add(this.cacheListener);
    }

    @Override
    public final void onDestroy() {
        MotoDesktopLog.debug("PluginHostService", "onDestroy");
        super.onDestroy();

        DeviceStatusServiceHelper sdeviceStatusServiceHelper =
                DeviceStatusServiceHelper.getInstance(getApplicationContext());
        sdeviceStatusServiceHelper.aiCapabilityListeners.remove(this.networkListener);

        AIDispatcher.getInstance().listeners.remove(this.cacheListener);

        this.sessions.clear();
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        MotoDesktopLog.debug("PluginHostService", "onUnbind");
        return super.onUnbind(intent);
    }
}
