/*
 * Keeps a devices list fragment in step with navigation. On each destination change it records
 * which display, companion app or device the new screen shows, clearing the other two, then
 * refreshes the list. It does nothing once the fragment is gone or its activity is no longer
 * alive.
 */
package com.motorola.mobiledesktop;

import androidx.navigation.NavDestination;

import android.os.Bundle;
import androidx.navigation.NavController;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.iot.bean.IotProviderBean;
import com.motorola.readyfor.dashboard.DevicesListFragment;

public final class DevicesListNavigationListener implements NavController.OnDestinationChangedListener {
    public final DevicesListFragment fragment;

    public DevicesListNavigationListener(DevicesListFragment devicesListFragment) {
        this.fragment = devicesListFragment;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle) {
        DevicesListFragment devicesListFragment = this.fragment;
        if (!devicesListFragment.isGone() && DashboardUtils.isActivityAlive(devicesListFragment.getActivity())) {
            int i = navDestination.getId();
            if (i != R.id.list) {
                // Both destinations must be reached with arguments, because the bundle is read
                // here without a null check. A missing display_data key leaves mShowingDisplay
                // null.
                if (i == R.id.mode_chooser || i == R.id.displayDeviceSetting) {
                    devicesListFragment.mShowingDeviceId = "";
                    devicesListFragment.mShowingIotProviderBean = null;
                    devicesListFragment.mShowingDisplay = (MotoWifiDisplay) bundle.getParcelable("display_data");
                } else if (i == R.id.companionAppsDetail) {
                    if (bundle != null) {
                        devicesListFragment.mShowingDeviceId = "";
                        devicesListFragment.mShowingDisplay = null;
                        devicesListFragment.mShowingIotProviderBean = (IotProviderBean) bundle.getSerializable("companion_app");
                    }
                } else if (bundle != null) {
                    devicesListFragment.mShowingDisplay = null;
                    devicesListFragment.mShowingIotProviderBean = null;
                    devicesListFragment.mShowingDeviceId = bundle.getString("device_id");
                }
                devicesListFragment.updateList(false);
                return;
            }
            // Returning to the list refreshes without changing the recorded selection, then lets
            // the fragment decide on an automatic jump from that destination.
            devicesListFragment.updateList(false);
            devicesListFragment.autoJumpFragment(navDestination);
        }
    }
}
