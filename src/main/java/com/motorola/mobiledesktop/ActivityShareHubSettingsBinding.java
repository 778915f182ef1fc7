package com.motorola.mobiledesktop;

import android.widget.RelativeLayout;
import android.widget.Switch;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the views of activity_share_hub_settings; ShareHubSettingsActivity looks each one up and
 * passes it in. The show-sidebar switch is the "auto hide file station bar" switch the dialog
 * listener reads as autoHideSwitch.
 */
public final class ActivityShareHubSettingsBinding {
    public final CoordinatorLayout root;
    public final RelativeLayout useClipboardRl;
    public final Switch useClipboardSwitch;
    public final Switch autoHideSwitch;
    public final Switch dragToShowSidebarSwitch;
    public final RelativeLayout syncOverMobileDataRl;
    public final Switch syncOverMobileDataSwitch;

    public ActivityShareHubSettingsBinding(CoordinatorLayout root, RelativeLayout useClipboardRl, Switch useClipboardSwitch,
            Switch showSidebarSwitch, Switch dragToShowSidebarSwitch, RelativeLayout syncOverMobileDataRl,
            Switch syncOverMobileDataSwitch) {
        this.root = root;
        this.useClipboardRl = useClipboardRl;
        this.useClipboardSwitch = useClipboardSwitch;
        this.autoHideSwitch = showSidebarSwitch;
        this.dragToShowSidebarSwitch = dragToShowSidebarSwitch;
        this.syncOverMobileDataRl = syncOverMobileDataRl;
        this.syncOverMobileDataSwitch = syncOverMobileDataSwitch;
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
