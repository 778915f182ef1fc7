/*
 * Gets the lock-settings binder interface through MotoDesktopCoreManager and caches it on the
 * manager so later calls reuse it. It returns null when FeatureFlags2.lockSettingsEnabled is off.
 * When the manager has no IMotoDesktopManager, it returns whatever is cached, which may be null or
 * a dead binder.
 */
package com.motorola.mobiledesktop;

import android.os.RemoteException;

import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.smartconnect.core.locksettings.ILockSettings;
import com.motorola.smartconnect.core.proxy.LockSettingsProxy;

public final class LockSettingsProvider {
    public final MotoDesktopCoreManager manager;

    public LockSettingsProvider(MobileDesktopApplication mobileDesktopApplication) {
        this.manager = MotoDesktopCoreManager.getInstance(mobileDesktopApplication);
    }

    public final ILockSettings getLockSettings() {
        if (!FeatureFlags2.lockSettingsEnabled) {
            this.manager.getClass();
            return null;
        }
        MotoDesktopCoreManager motoDesktopCoreManager = this.manager;
        // A new proxy is fetched when none is cached or when the cached binder is no longer alive.
        // A live cached proxy is returned as is.
        if (motoDesktopCoreManager.lockSettings == null || !motoDesktopCoreManager.lockSettings.asBinder().isBinderAlive()) {
            IMotoDesktopManager iMotoDesktopManager = motoDesktopCoreManager.motoDesktopManager;
            if (iMotoDesktopManager != null) {
                try {
                    motoDesktopCoreManager.lockSettings = ILockSettings.Stub.asInterface(iMotoDesktopManager.getCoreProxyBinder(LockSettingsProxy.class.getName()));
                } catch (RemoteException e) {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "getLockSettingsProxy error:" + e.toString());
                    // On RemoteException the cache is cleared, so this call returns null and the
                    // next call tries again.
                    motoDesktopCoreManager.lockSettings = null;
                }
            }
        }
        return motoDesktopCoreManager.lockSettings;
    }
}
