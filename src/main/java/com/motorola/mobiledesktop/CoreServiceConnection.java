/*
 * Handles bind events for the core service on behalf of one MotoDesktopCoreManager, writing that
 * manager's fields and then telling its registered listeners. On connect it gets the manager
 * interface and resets the retry state. If the manager is enabled and the installed core version
 * lies in a flagged range, it asks the core to force-stop and returns. Otherwise it marks the
 * manager ready, adjusts several settings, updates feature flags, starts BLE broadcasts and
 * notifies listeners. On binding death or disconnect it clears the references, reschedules a
 * refresh and notifies listeners.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.SystemProperties;
import android.provider.Settings;

import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import java.util.HashSet;

public final class CoreServiceConnection implements ServiceConnection {
    /**
     * The owner of all the state these callbacks read and write; each callback changes its fields
     * directly.
     */
    public final MotoDesktopCoreManager coreManager;

    public CoreServiceConnection(MotoDesktopCoreManager motoDesktopCoreManager) {
        this.coreManager = motoDesktopCoreManager;
    }

    @Override // android.content.ServiceConnection
    public final void onBindingDied(ComponentName componentName) {
        MotoDesktopLog.debug("MotoDesktopCoreManager", "onBindingDied");
        MotoDesktopCoreManager motoDesktopCoreManager = this.coreManager;
        // References to the dead binder's objects are dropped and ready is cleared before any
        // listener is called.
        motoDesktopCoreManager.motoDesktopManager = null;
        motoDesktopCoreManager.vdmProxy = null;
        motoDesktopCoreManager.foldDeviceState = null;
        motoDesktopCoreManager.ready = false;
        motoDesktopCoreManager.scheduleRefresh();
        MotoDesktopCoreManager motoDesktopCoreManager2 = this.coreManager;
        HashSet set;
        // Listeners are copied under the set's lock and called outside it, so a listener may
        // register or unregister during its callback without disturbing the loop.
        synchronized (motoDesktopCoreManager2.serviceListeners) {
            set = new HashSet(motoDesktopCoreManager2.serviceListeners);
        }
        for (CoreServiceListener listener : (HashSet<CoreServiceListener>) set) {
            listener.onCoreBindingDied();
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        int i2;
        MotoDesktopLog.debug("MotoDesktopCoreManager", "onServiceConnected");
        // A binder that has already died is ignored: no field changes and no listener is called.
        if (!iBinder.isBinderAlive()) {
            MotoDesktopLog.debug("MotoDesktopCoreManager", "onServiceConnected - binder is not alive, return.");
            return;
        }
        MotoDesktopCoreManager motoDesktopCoreManager = this.coreManager;
        // A binder in the same process returns its local object; otherwise a Proxy wraps the
        // binder for remote calls.
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.motorola.mobiledesktop.core.IMotoDesktopManager");
        IMotoDesktopManager manager;
        if (iInterfaceQueryLocalInterface != null && (iInterfaceQueryLocalInterface instanceof IMotoDesktopManager)) {
            manager = (IMotoDesktopManager) iInterfaceQueryLocalInterface;
        } else {
            IMotoDesktopManager.Stub.Proxy proxy = new IMotoDesktopManager.Stub.Proxy(iBinder);
            manager = proxy;
            proxy.remote = iBinder;
        }
        motoDesktopCoreManager.motoDesktopManager = manager;
        MotoDesktopCoreManager motoDesktopCoreManager3 = this.coreManager;
        Handler handler = motoDesktopCoreManager3.handler;
        Runnable runnable = motoDesktopCoreManager3.refreshTask;
        // A successful connect cancels the pending refresh and resets attempts to 0.
        handler.removeCallbacks(runnable);
        motoDesktopCoreManager3.attempts = 0;
        this.coreManager.upgradeFeatureFlags();
        MotoDesktopCoreManager motoDesktopCoreManager5 = this.coreManager;
        // The version check runs only when enabled is still true at this point.
        if (motoDesktopCoreManager5.enabled) {
            boolean hasBinderDeathRisk = false;
            AppStreamManager appStreamManager = AppStreamManager.getInstance(MotoDesktopCoreManager.appContext);
            if (!FeatureFlags.skipCoreVersionCheck) {
                long packageVersionCode = CodecOptions.getVersionCode(appStreamManager.context, "com.motorola.mobiledesktop.core");
                // Versions from 314000007 inclusive to 314000013 exclusive are flagged: 314000010
                // is flagged, while 314000013 is not.
                if (packageVersionCode >= 314000007L && packageVersionCode < 314000013L) {
                    hasBinderDeathRisk = true;
                }
                MotoDesktopLog.info("AppStreamManager", "isCoreHasBinderDeathRisk() coreVersionCode=" + packageVersionCode + ", result " + hasBinderDeathRisk);
            }
            // In the flagged case enabled is cleared and the core is force-stopped when supported.
            // The method then returns without marking ready or notifying listeners, and any
            // exception from the call is swallowed.
            if (hasBinderDeathRisk) {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "onServiceConnected() force stop to clean memory cache on Core");
                MotoDesktopCoreManager motoDesktopCoreManager6 = this.coreManager;
                motoDesktopCoreManager6.enabled = false;
                MotoDesktopLog.debug("MotoDesktopCoreManager", "forceStopPackage packageName=com.motorola.mobiledesktop.core");
                try {
                    if (FeatureFlags2.supportsForceStop) {
                        IMotoDesktopManager iMotoDesktopManager = motoDesktopCoreManager6.motoDesktopManager;
                        if (iMotoDesktopManager != null) {
                            iMotoDesktopManager.forceStopPackage("com.motorola.mobiledesktop.core");
                        } else {
                            MotoDesktopLog.warn("MotoDesktopCoreManager", "forceStopPackage MotoDesktopManager is null");
                        }
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
        }
        MotoDesktopCoreManager motoDesktopCoreManager8 = this.coreManager;
        // Enabled is cleared here whether or not the version check ran, and ready is set before
        // the settings and callback steps.
        motoDesktopCoreManager8.enabled = false;
        motoDesktopCoreManager8.ready = true;
        ContentResolver contentResolver = MotoDesktopCoreManager.appContext.getContentResolver();
        // share_hub_support_silent is reset to 0 only when it currently reads 1.
        if (MotorolaSettingsCompat.getGlobalInt(contentResolver, "share_hub_support_silent", 0) == 1) {
            motoDesktopCoreManager8.putIntToMotorolaSettings("share_hub_support_silent", 0);
        }
        MotoDesktopCoreManager motoDesktopCoreManager7 = this.coreManager;
        MotoDesktopCoreManager.WifiDisplayCallbackDispatcher wifiDisplayCallbackStub = motoDesktopCoreManager7.wifiDisplayCallback;
        MotoDesktopLog.debug("MotoDesktopCoreManager", "setWifiDisplayCallback: " + wifiDisplayCallbackStub);
        // A failure while setting the callback is printed and does not stop the rest of the setup.
        try {
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
                IMotoDesktopManager iMotoDesktopManager2 = motoDesktopCoreManager7.motoDesktopManager;
                if (iMotoDesktopManager2 != null) {
                    iMotoDesktopManager2.setWifiDisplayCallback(wifiDisplayCallbackStub);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "setWifiDisplayCallback mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "setWifiDisplayCallback FEATURE_CORE_MIRACAST is not support");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (Settings.Global.getInt(MotoDesktopCoreManager.appContext.getContentResolver(), "ready_for_connected", 0) == 1) {
            i2 = 1;
        } else {
            i2 = 0;
        }
        // A ready_for_connected value of 1 is set back to false.
        if (i2 != 0) {
            MotoSettingsUtils.setReadyForConnected(MotoDesktopCoreManager.appContext, false);
        }
        // The device count is zeroed only on the first connect, because connected stays true after
        // that.
        if (!this.coreManager.connected) {
            MotoSettingsUtils.putDevicesCount(0, MotoDesktopCoreManager.appContext);
            this.coreManager.connected = true;
        }
        Context context = MotoDesktopCoreManager.appContext;
        try {
            int displayMode = MotorolaSettingsCompat.getGlobalInt(context.getContentResolver(), "extra_display_mode", 1);
            // On lite products, display mode 1, which is also the default when unset, is changed
            // to 0. Any exception is logged and setup goes on.
            boolean isLiteProduct = "1".equals(SystemProperties.get("ro.product.readyfor.lite"));
            MotoDesktopLog.debug("MotoSettingsUtils", "setDefaultDisplayMode isLiteProduct:" + isLiteProduct + ", display mode:" + displayMode);
            if (isLiteProduct && displayMode == 1) {
                MotoDesktopCoreManager.getInstance(context).putIntToMotorolaSettings("extra_display_mode", 0);
            }
        } catch (Exception e3) {
            MotoDesktopLog.error("MotoSettingsUtils", "setDefaultDisplayMode failed", e3);
        }
        // Feature flags get the negated device owner result, and in device owner mode the main
        // activity component is enabled.
        boolean zIsDeviceOwnerMode = this.coreManager.isDeviceOwnerMode();
        FeatureFlags2.updateFeatureFlags(!zIsDeviceOwnerMode);
        Utils.generateRealDeviceId(MotoDesktopCoreManager.appContext, this.coreManager.getDeviceSerial());
        MotoDiscoveryManager.getInstance(MotoDesktopCoreManager.appContext).startBleBroadcasts();
        if (zIsDeviceOwnerMode) {
            Utils.changeComponentState(MotoDesktopCoreManager.appContext, "com.motorola.mobiledesktop.desktop.R4MainActivity", true);
        }
        // On devices with this system feature, ready_for_swipe_to_stream is set to 1 only when it
        // is missing, which reads as -1.
        if (MotoDesktopCoreManager.appContext.getPackageManager().hasSystemFeature("com.motorola.launcher3.swipe2stream")) {
            if (MotorolaSettingsCompat.getGlobalInt(MotoDesktopCoreManager.appContext.getContentResolver(), "ready_for_swipe_to_stream", -1) == -1) {
                MotoDesktopCoreManager.getInstance(MotoDesktopCoreManager.appContext).putIntToMotorolaSettings("ready_for_swipe_to_stream", 1);
            }
        }
        this.coreManager.updateMotoTaskStackListener();
        MotoDesktopCoreManager motoDesktopCoreManager9 = this.coreManager;
        HashSet set;
        synchronized (motoDesktopCoreManager9.serviceListeners) {
            set = new HashSet(motoDesktopCoreManager9.serviceListeners);
        }
        for (CoreServiceListener listener : (HashSet<CoreServiceListener>) set) {
            listener.onCoreServiceConnected();
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        MotoDesktopLog.debug("MotoDesktopCoreManager", "onServiceDisconnected");
        MotoDesktopCoreManager motoDesktopCoreManager2 = this.coreManager;
        MotoDesktopLog.debug("MotoDesktopCoreManager", "performServiceDisconnected");
        // Only a ready connection is unbound and cleared; otherwise only the listener and refresh
        // steps run.
        if (motoDesktopCoreManager2.ready) {
            MotoDesktopLog.debug("MotoDesktopCoreManager", "unBindService");
            if (FeatureFlags2.supportsCacheReset) {
                // The association cache is cleared under the AssociationStore class lock, and only
                // when the flag allows.
                synchronized (AssociationStore.class) {
                    AssociationStore.associations.clear();
                }
            }
            MotoDesktopCoreManager.appContext.unbindService(motoDesktopCoreManager2.serviceConnection);
            motoDesktopCoreManager2.motoDesktopManager = null;
            motoDesktopCoreManager2.vdmProxy = null;
            motoDesktopCoreManager2.ready = false;
            motoDesktopCoreManager2.foldDeviceState = null;
        }
        HashSet set;
        synchronized (motoDesktopCoreManager2.serviceListeners) {
            set = new HashSet(motoDesktopCoreManager2.serviceListeners);
        }
        for (CoreServiceListener listener : (HashSet<CoreServiceListener>) set) {
            listener.onCoreServiceDisconnected();
        }
        // A refresh is scheduled, then refreshTask callbacks are removed and attempts reset to 0,
        // and then a refresh is scheduled again.
        motoDesktopCoreManager2.scheduleRefresh();
        MotoDesktopCoreManager motoDesktopCoreManager = this.coreManager;
        motoDesktopCoreManager.handler.removeCallbacks(motoDesktopCoreManager.refreshTask);
        motoDesktopCoreManager.attempts = 0;
        this.coreManager.scheduleRefresh();
    }
}
