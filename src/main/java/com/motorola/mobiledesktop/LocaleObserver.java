package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.manager.DeviceStateManager;
import com.motorola.mobiledesktop.manager.LocaleManager;

/** DeviceStateManager's part in LocaleManager's fan-out: a new language re-posts its texts. */
public final class LocaleObserver implements LocaleManager.LocaleListener {
    public final DeviceStateManager manager;

    public LocaleObserver(DeviceStateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLocaleChanged() {
        manager.onLocaleChanged();
    }
}
