package com.motorola.mobiledesktop;

/**
 * The process-wide send-text state cache (QuickSettingsNavigator in its
 * Phone2PcSendTextStateCacheViewModel role), built once when the class loads with an empty
 * AppViewModel2 holding the device map.
 */
public abstract class SendTextCacheHolder {
    public static final QuickSettingsNavigator INSTANCE;

    static {
        QuickSettingsNavigator cache = new QuickSettingsNavigator();
        cache.state = new AppViewModel2();
        INSTANCE = cache;
    }
}
