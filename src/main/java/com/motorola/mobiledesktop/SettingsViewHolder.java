package com.motorola.mobiledesktop;

import android.view.View;

/**
 * View holder whose item stays null until it is assigned.
 */
public final class SettingsViewHolder extends androidx.recyclerview.widget.y {
    public EcosystemDeviceHelper item;

    public SettingsViewHolder(View iv) {
        super(iv);
    }
}
