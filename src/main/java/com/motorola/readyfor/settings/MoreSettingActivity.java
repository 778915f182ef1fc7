/*
 * Shows the advanced settings screen with one high-efficiency streaming switch. After the required
 * views are found and bound, bit 0x2 of CodecCapabilityManager.sequence picks the mode. When the
 * bit is set, the switch shows the stored "more_settings_h265" value and gets a listener; when it
 * is clear, the switch and its row are forced off, disabled and dimmed.
 */
package com.motorola.readyfor.settings;

import com.motorola.mobiledesktop.ActivityNavigator;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.motorola.mobiledesktop.CodecCapabilityManager;
import com.motorola.mobiledesktop.ActivityMoreSettingBinding;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SettingsCheckedListener;
import com.motorola.mobiledesktop.SharedPrefsHelper;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.settings.common.SettingsBaseActivity;

public class MoreSettingActivity extends SettingsBaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public ActivityMoreSettingBinding binding;
    public SharedPrefsHelper settingsStore;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_more_setting, null, false);
        // i tracks the ID being looked up, so the throw at the end names the view that was
        // missing.
        int i = R.id.HighEfficiencyStreamingRl;
        RelativeLayout rl1 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
        if (rl1 != null) {
            i = R.id.HighEfficiencyStreamingSwitch;
            Switch switch_ = (Switch) ViewBindings.findChildViewById(view, i);
            if (switch_ != null) {
                i = R.id.HighEfficiencyStreamingTv;
                TextView tv = (TextView) ViewBindings.findChildViewById(view, i);
                if (tv != null) {
                    binding = new ActivityMoreSettingBinding((CoordinatorLayout) view, rl1, switch_);
                    setContentView(view);
                    ActivityNavigator.initNavigation(this);
                    this.setLabel(getString(R.string.advanced_settings));
                    // Preferences are kept in the store named "more_settings"; the listener below
                    // receives this activity and can reach it.
                    settingsStore = new SharedPrefsHelper(this, "more_settings");
                    // Tests one bit only. For example, a sequence of 3 gives 3 & 2 = 2, which
                    // takes the supported branch; a sequence of 1 gives 1 & 2 = 0, which disables
                    // the option.
                    if ((CodecCapabilityManager.sequence & 0x2) != 0) {
                        // With no stored value, the option defaults to on.
                        boolean enabled = settingsStore.getBoolean("more_settings_h265", true);
                        binding.highEfficiencyStreamingSwitch.setChecked(enabled);
                        // The listener is attached after setChecked, so loading the stored value
                        // does not trigger it.
                        binding.highEfficiencyStreamingSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 7));
                    } else {
                        MotoDesktopLog.info("MoreSettingActivity","not support H265 on device!");
                        binding.highEfficiencyStreamingSwitch.setChecked(false);
                        binding.highEfficiencyStreamingSwitch.setEnabled(false);
                        binding.highEfficiencyStreamingRl.setEnabled(false);
                        // The row is dimmed using the alpha stored in the alpha_38 dimension
                        // resource, in addition to being disabled.
                        binding.highEfficiencyStreamingRl.setAlpha(this.getResources().getFloat(R.dimen.alpha_38));
                    }
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
