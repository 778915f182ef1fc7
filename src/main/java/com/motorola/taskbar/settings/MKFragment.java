package com.motorola.taskbar.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotorolaSettingsCompat;
import com.motorola.mobiledesktop.SettingsChangeObserver;
import com.motorola.taskbar.guide.R;
import com.motorola.taskbar.settings.prefs.ThreeRadioPreference;

/**
 * The taskbar settings' mouse and keyboard page: the pointer speed (system pointer_speed, -7 to 7,
 * followed through SettingsChangeObserver kind 9) and the pointer size (ThreeRadioPreference:
 * 1 default, 2 large, 3 largest, the global desktop_pointer_icon_size the input code observes).
 */
public class MKFragment extends PreferenceFragmentCompat {
    public static final String TAG = "MKFragment";
    public static final String KEY_POINTER_SPEED = "pointer_speed";
    public static final String KEY_POINTER_SIZE = "desktop_pointer_icon_size";

    public SeekBarPreference mSpeedPreference;
    public ThreeRadioPreference mPointerSizePreference;
    public SettingsChangeObserver mSpeedObserver;

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        Context context = getPreferenceManager().getContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        this.mSpeedPreference = new SeekBarPreference(context);
        this.mSpeedPreference.setKey(KEY_POINTER_SPEED);
        this.mSpeedPreference.setPersistent(false);
        this.mSpeedPreference.setTitle(R.string.settings_mouse_speed);
        this.mSpeedPreference.setMin(-7);
        this.mSpeedPreference.setMax(7);
        this.mSpeedPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            try {
                return Settings.System.putInt(requireContext().getContentResolver(), KEY_POINTER_SPEED, (Integer) newValue);
            } catch (SecurityException e) {
                android.util.Log.w(TAG, "pointer speed not saved", e);
                return false;
            }
        });
        screen.addPreference(this.mSpeedPreference);
        this.mPointerSizePreference = new ThreeRadioPreference(context);
        this.mPointerSizePreference.setKey(KEY_POINTER_SIZE);
        this.mPointerSizePreference.setPersistent(false);
        this.mPointerSizePreference.setTitle(R.string.settings_mouse_pointer);
        this.mPointerSizePreference.setLayoutResource(R.layout.pref_3_radio_group);
        this.mPointerSizePreference.fragment = this;
        this.mPointerSizePreference.setSelectedMode(MotorolaSettingsCompat.getGlobalInt(context.getContentResolver(), KEY_POINTER_SIZE, 1));
        screen.addPreference(this.mPointerSizePreference);
        setPreferenceScreen(screen);
        onSpeedChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mSpeedObserver == null) {
            this.mSpeedObserver = new SettingsChangeObserver(this, new Handler(Looper.getMainLooper()), 9);
        }
        requireContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(KEY_POINTER_SPEED), false, this.mSpeedObserver);
        onSpeedChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mSpeedObserver != null) {
            requireContext().getContentResolver().unregisterContentObserver(this.mSpeedObserver);
        }
    }

    /**
     * Shows the system pointer speed again after it changed.
     */
    public final void onSpeedChanged() {
        if (this.mSpeedPreference == null || getContext() == null) {
            return;
        }
        this.mSpeedPreference.setValue(Settings.System.getInt(getContext().getContentResolver(), KEY_POINTER_SPEED, 0));
    }

    /**
     * The pointer size picked in the three-button group (1 default, 2 large, 3 largest).
     */
    public final void onThreeButtonCheckedChanged(int mode) {
        android.util.Log.d(TAG, "onThreeButtonCheckedChanged: " + mode);
        MotoDesktopCoreManager.getInstance(requireContext()).putSettingInt(2, KEY_POINTER_SIZE, mode);
    }
}
