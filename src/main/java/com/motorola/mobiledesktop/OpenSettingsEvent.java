package com.motorola.mobiledesktop;

/**
 * Bus event: sharing needs a setting turned on; flag asks for location, flag2 for Wi-Fi.
 */
public final class OpenSettingsEvent {
    public final boolean flag;
    public final boolean flag2;

    public OpenSettingsEvent(boolean flag, boolean flag2) {
        this.flag = flag;
        this.flag2 = flag2;
    }
}
