package com.motorola.mobiledesktop;

import android.widget.RadioGroup;
import android.widget.Switch;

/**
 * The views of layout_share_hub_pause_cache that ShareHubCachePauseView keeps: the pause switch
 * and the radio group choosing how long the cloud cache stays paused.
 */
public final class LayoutShareHubPauseCacheBinding {
    public final Switch pauseSwitch;
    public final RadioGroup radioGroup;

    public LayoutShareHubPauseCacheBinding(Switch pauseSwitch, RadioGroup radioGroup) {
        this.pauseSwitch = pauseSwitch;
        this.radioGroup = radioGroup;
    }
}
