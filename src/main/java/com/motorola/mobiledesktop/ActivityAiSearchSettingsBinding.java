package com.motorola.mobiledesktop;

import android.widget.Switch;
import android.widget.TextView;

/**
 * Holds the views of activity_ai_search_settings that AISearchSettingsActivity keeps; the activity fills the fields after looking each view up.
 */
public final class ActivityAiSearchSettingsBinding {
    public TextView includeLocalResultDescTv;
    public TextView includeLocalResultTv;
    public Switch includePhoneResultSwitch;
    public Switch showRecentSwitch;
}
