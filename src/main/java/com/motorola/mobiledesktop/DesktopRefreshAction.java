/*
 * Action that passes the opened app infos reported by the application's AppStreamManager to the
 * owner PackageListViewModel's pendingPackages.update.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.appstream.AppStreamManager;

public final class DesktopRefreshAction implements Action2 {
    public final PackageListViewModel owner;

    public DesktopRefreshAction(PackageListViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void perform() {
        PackageListViewModel packageListViewModel = this.owner;
        // Relies on MobileDesktopApplication.instance already being set when perform runs.
        AppStreamManager appStreamManager = AppStreamManager.getInstance(MobileDesktopApplication.instance);
        packageListViewModel.pendingPackages.update(appStreamManager.getOpenedAppInfos());
    }
}
