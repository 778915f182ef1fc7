/*
 * Observer that forwards each new value to one VRDeviceInfoFragment handler chosen by selector: 0
 * a dashboard adapter for the selected title, 1 a sync result, 2 running apps, 3 recent apps, and
 * any other selector a wallpaper sync flag. Each value is cast to the type its handler takes, so
 * the observer has to be attached to data of that type.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.Observer;
import com.motorola.vr.ui.VRDeviceInfoFragment;

import java.util.List;

public final class VRDeviceInfoObserver implements Observer {
    public final int selector;
    public final VRDeviceInfoFragment fragment;

    public VRDeviceInfoObserver(VRDeviceInfoFragment vRDeviceInfoFragment, int selector) {
        this.selector = selector;
        this.fragment = vRDeviceInfoFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int selector = this.selector;
        VRDeviceInfoFragment vRDeviceInfoFragment = this.fragment;
        switch (selector) {
            case 0:
                vRDeviceInfoFragment.onSelectTitleChanged((DashboardDeviceAdapter) obj);
                return;
            case 1:
                vRDeviceInfoFragment.onSyncResult((Integer) obj);
                return;
            case 2:
                vRDeviceInfoFragment.onRunningAppsChanged((List) obj);
                return;
            case 3:
                vRDeviceInfoFragment.onRecentAppsChanged((List) obj);
                return;
            default:
                vRDeviceInfoFragment.onSyncWallpaper((Boolean) obj);
                return;
        }
    }
}
