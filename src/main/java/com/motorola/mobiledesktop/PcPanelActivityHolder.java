package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.redkey.PcPanelSettingsActivity;

/**
 * Keeps a final reference to the activity, which can't be collected while this holder is
 * reachable.
 */
public final class PcPanelActivityHolder {
    public final PcPanelSettingsActivity activity;

    public PcPanelActivityHolder(final PcPanelSettingsActivity activity) {
        this.activity = activity;
    }
}
