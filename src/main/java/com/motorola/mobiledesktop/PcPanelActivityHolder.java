package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.redkey.PcPanelSettingsManager;
import com.motorola.mobiledesktop.redkey.StreamAppInfo;
import java.util.List;
import com.motorola.mobiledesktop.redkey.PcPanelSettingsActivity;

/**
 * Keeps a final reference to the activity, which can't be collected while this holder is
 * reachable.
 */
public final class PcPanelActivityHolder implements PcPanelSettingsManager.OnDataChangeListener {
    public final PcPanelSettingsActivity activity;

    public PcPanelActivityHolder(final PcPanelSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * The settings list shows the manager's own list, which a reload refills in place, so a
     * redraw is all that is needed.
     */
    @Override
    public final void onDataChange(List<StreamAppInfo> list) {
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
