package com.motorola.mobiledesktop;

import android.content.pm.LauncherApps;
import android.os.UserHandle;

import java.util.ArrayList;

/**
 * The LauncherApps callback of the package change manager (ChooserWindow's listener-manager role,
 * registered with the first addPackageChangeListener2). Each added, changed, removed, available or
 * unavailable package name is handed to every registered listener (ChooserWindow.owner) through
 * MessageCallback.onResult, in the order they were added.
 */
public final class PackageLauncherCallback extends LauncherApps.Callback {
    public final ChooserWindow manager;

    public PackageLauncherCallback(ChooserWindow manager) {
        this.manager = manager;
    }

    private void dispatch(String packageName) {
        if (packageName == null) {
            return;
        }
        MotoDesktopLog.info("PackageChangeManager", "package changed: " + packageName);
        // A copy, so a listener may add or remove listeners while it is told.
        for (Object listener : new ArrayList((ArrayList) this.manager.owner)) {
            ((MessageCallback) listener).onResult(packageName);
        }
    }

    @Override
    public void onPackageRemoved(String packageName, UserHandle user) {
        dispatch(packageName);
    }

    @Override
    public void onPackageAdded(String packageName, UserHandle user) {
        dispatch(packageName);
    }

    @Override
    public void onPackageChanged(String packageName, UserHandle user) {
        dispatch(packageName);
    }

    @Override
    public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
        for (String packageName : packageNames) {
            dispatch(packageName);
        }
    }

    @Override
    public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
        for (String packageName : packageNames) {
            dispatch(packageName);
        }
    }
}
