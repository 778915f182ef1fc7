package com.motorola.mobiledesktop;

import android.widget.CompoundButton;

import com.motorola.mobiledesktop.dbg.ui.CaListFragment;
import com.motorola.mobiledesktop.dbg.ui.FeatureFragment;
import com.motorola.mobiledesktop.dbg.ui.MediaFragment;

/**
 * Checked-change listener of a switch whose handler reads nothing from its screen. Kind 6 is the
 * debug Feature screen's MCP debug switch (FeatureFragment.onMcpDebugToggled); 4 and 5 the CaList beta and
 * debug-mode switches; 8 to 18 the Media screen's switches (MediaFragment). Kinds 0 and 1 are the AI
 * search settings' show-recent-files and include-phone-results switches, 3 the connectivity settings'
 * auto Bluetooth switch: each stores its value under the key its readers use.
 */
public final class ChangeListener2 implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public ChangeListener2(int kind) {
        this.kind = kind;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            case 0:
                CommonUtils2.putBooleanPreference(MobileDesktopApplication.instance, "mobile_desktop", 0, "ai_search_setting_show_recent_files", isChecked);
                return;
            case 1:
                CommonUtils2.putBooleanPreference(MobileDesktopApplication.instance, "mobile_desktop", 0, "ai_search_setting_search_include_phone_results", isChecked);
                return;
            case 3:
                SharedPrefsHelper.putBoolean(MobileDesktopApplication.instance, "auto_turn_on", isChecked);
                return;
            case 4:
                CaListFragment.dispatchBetaModeChanged(buttonView, isChecked);
                return;
            case 5:
                CaListFragment.dispatchDebugModeChanged(buttonView, isChecked);
                return;
            case 8:
                MediaFragment.onLogWebrtcChanged(buttonView, isChecked);
                return;
            case 9:
                MediaFragment.onPcAudioCaptureDumpChanged(buttonView, isChecked);
                return;
            case 10:
                MediaFragment.onPcVideoDumpChanged(buttonView, isChecked);
                return;
            case 11:
                MediaFragment.onEnableH265Changed(buttonView, isChecked);
                return;
            case 12:
                MediaFragment.onVideoEncDumpChanged(buttonView, isChecked);
                return;
            case 13:
                MediaFragment.onEncFullDumpChanged(buttonView, isChecked);
                return;
            case 14:
                MediaFragment.onWebrtcVideoCodecDumpChanged(buttonView, isChecked);
                return;
            case 15:
                MediaFragment.onWebrtcAudioInputDumpChanged(buttonView, isChecked);
                return;
            case 16:
                MediaFragment.onWebrtcAudioOutputDumpChanged(buttonView, isChecked);
                return;
            case 17:
                MediaFragment.onWebrtcInternalAudioChanged(buttonView, isChecked);
                return;
            case 18:
                MediaFragment.onPcAudioPlayoutDumpChanged(buttonView, isChecked);
                return;
            default:
                FeatureFragment.onMcpDebugToggled(buttonView, isChecked);
                return;
        }
    }
}
