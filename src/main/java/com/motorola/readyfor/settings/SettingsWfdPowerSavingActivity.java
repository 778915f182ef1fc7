package com.motorola.readyfor.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.motorola.mobiledesktop.ClickHandler2;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SettingsWfdPowerSavingBinding;

/**
 * Wi-Fi Direct power-saving settings, opened from the power-saving notice dialog (event 8). Its one
 * switch shows "preference_key_wifi_direct_enabled" of "mobile_desktop" (on unless set, as
 * MotoWifiDirectMgr and Utils.filterWfdEntries read it). A click on the row (ClickHandler2 kind 4)
 * flips the switch, stores the new value and calls updatePowerSaving with it.
 */
public class SettingsWfdPowerSavingActivity extends AppCompatActivity {
    public SettingsWfdPowerSavingBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.debug("SettingsWfdPowerSavingActivity", "onCreate");
        binding = SettingsWfdPowerSavingBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        setTitle(R.string.wfd_settings);
        updatePowerSaving(getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("preference_key_wifi_direct_enabled", true));
        binding.powerSavingLayout.setOnClickListener(new ClickHandler2(this, 4));
    }

    /**
     * Shows the Wi-Fi Direct state on the screen.
     */
    public final void updatePowerSaving(boolean enabled) {
        MotoDesktopLog.debug("SettingsWfdPowerSavingActivity", "updatePowerSaving enabled:" + enabled);
        binding.powerSavingSwitch.setChecked(enabled);
    }
}
