package com.motorola.mobiledesktop;

import android.content.pm.LauncherApps;
import android.os.UserHandle;

/**
 * AppInfoManager's LauncherApps callback. Each package change is handed to the manager's
 * packageCallback as (packageName, userId, checkAllProfiles): an added or changed package is
 * fetched and saved again (true); a removed one only has its profile state synced (false), which
 * deletes its cached icon once no profile has it enabled.
 */
public final class AppInfoCallback extends LauncherApps.Callback {
    public final AppInfoManager manager;
    public final int kind;

    public AppInfoCallback(AppInfoManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    private void dispatch(String packageName, UserHandle user, boolean checkAllProfiles) {
        if (packageName != null) {
            this.manager.packageCallback.invoke(packageName, user.getIdentifier(), checkAllProfiles);
        }
    }

    @Override
    public void onPackageRemoved(String packageName, UserHandle user) {
        dispatch(packageName, user, false);
    }

    @Override
    public void onPackageAdded(String packageName, UserHandle user) {
        dispatch(packageName, user, true);
    }

    @Override
    public void onPackageChanged(String packageName, UserHandle user) {
        dispatch(packageName, user, true);
    }

    @Override
    public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
        for (String packageName : packageNames) {
            dispatch(packageName, user, true);
        }
    }

    @Override
    public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
        for (String packageName : packageNames) {
            dispatch(packageName, user, false);
        }
    }
}
