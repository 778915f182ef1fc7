package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.redkey.PcPanelSettingsManager;
import com.motorola.mobiledesktop.redkey.StreamAppInfo;
import com.motorola.mobiledesktop.redkey.adapter.PcPanelSettingsAdapter;

/**
 * Row clicks of the PC panel settings list: a click flips whether that feature shows on the PC
 * panel. The choice is stored under the feature's key in the panel preferences, and the manager
 * reloads its list, which tells its listeners (the settings screen redraws).
 */
public final class ItemSelectionListener implements PcPanelSettingsAdapter.OnItemClickListener {

    @Override
    public final void onItemClicked(int position) {
        PcPanelSettingsManager manager = PcPanelSettingsManager.getInstance();
        // Reads the row from the manager's own list, the list the settings screen shows.
        StreamAppInfo info = (StreamAppInfo) manager.items.get(position);
        boolean enabled = !info.enabled;
        MotoDesktopLog.debug("PcPanelSettingsManager", "onItemClicked key:" + info.key + ", enabled:" + enabled);
        manager.prefs.putBoolean(info.key, Boolean.valueOf(enabled));
        manager.reloadItems();
    }
}
