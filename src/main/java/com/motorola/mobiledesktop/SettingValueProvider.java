package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;

/**
 * Mode 0 reads the primary key. Any other mode value reads the secondary key.
 */
public final class SettingValueProvider implements Function0 {
    public final int mode;
    public final SettingKeys keys;

    public SettingValueProvider(SettingKeys settingKeys, int i) {
        this.mode = i;
        this.keys = settingKeys;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        SettingKeys settingKeys = this.keys;
        switch (i) {
            case 0:
                return SettingsRegistry.instance.getValue(settingKeys.primaryKey);
            default:
                return SettingsRegistry.instance.getValue(settingKeys.secondaryKey);
        }
    }
}
