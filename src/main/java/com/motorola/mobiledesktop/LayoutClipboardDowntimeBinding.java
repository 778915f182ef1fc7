package com.motorola.mobiledesktop;

import android.widget.RadioGroup;
import android.widget.Switch;

/**
 * The views of layout_clipboard_downtime that ClipboardDowntimeView keeps: the downtime switch
 * and the radio group choosing ten minutes, one hour or the end of the day.
 */
public final class LayoutClipboardDowntimeBinding {
    public final Switch downtimeSwitch;
    public final RadioGroup rg;

    public LayoutClipboardDowntimeBinding(Switch downtimeSwitch, RadioGroup rg) {
        this.downtimeSwitch = downtimeSwitch;
        this.rg = rg;
    }
}
