package com.motorola.mobiledesktop;

import android.content.SharedPreferences;

import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;

/**
 * SharedPreferences listener chosen by kind. Kind 0 (DeviceStatusServiceHelper, on its
 * "MotoDesktopSp" file): the device status reads settings from that file (such as
 * "syncWallpaper"), so a change schedules a status sync, which rereads them.
 */
public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Object target;
    public final int kind;

    public PrefChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (this.kind) {
            default:
                ((DeviceStatusServiceHelper) this.target).scheduleStatusUpdate(false);
                return;
        }
    }
}
