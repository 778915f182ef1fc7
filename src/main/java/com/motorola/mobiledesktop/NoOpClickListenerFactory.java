package com.motorola.mobiledesktop;

import android.view.View;

/**
 * Click listener that consumes a click and does nothing else, so the view counts as clickable
 * without an action (PairConditionActivity: kind 15 its navigation button, kind 14 the negative
 * button of the switch dialog card; FirstLaunchPermissionActivity: kind 5 its cancel button, kind 4
 * the negative button of the location card). kind only names the view it was set on.
 */
public final class NoOpClickListenerFactory implements View.OnClickListener {
    public final int kind;

    public NoOpClickListenerFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MotoDesktopLog.debug("PairConditionActivity", "click ignored, kind " + this.kind);
    }
}
