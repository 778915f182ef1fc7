package com.motorola.taskbar.settings;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.motorola.taskbar.guide.R;

/**
 * The taskbar settings' screen-timeout page: one TimePreference per timeout (timeSeconds in
 * seconds); picking one saves it as the system screen_off_timeout (milliseconds) and checks only
 * that row.
 */
public class ScreenTimeoutFragment extends PreferenceFragmentCompat {
    public static final String TAG = "ScreenTimeoutFragment";
    public static final int[] TIMEOUT_SECONDS = {15, 30, 60, 120, 300, 600, 1800};

    public PreferenceCategory mCategory;

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        setPreferencesFromResource(R.xml.timeout, rootKey);
        Context context = getPreferenceManager().getContext();
        this.mCategory = new PreferenceCategory(context);
        this.mCategory.setTitle(R.string.time_out_category_title);
        this.mCategory.setSummary(R.string.time_out_category_summary);
        getPreferenceScreen().addPreference(this.mCategory);
        for (int seconds : TIMEOUT_SECONDS) {
            TimePreference timePreference = new TimePreference(context, seconds);
            timePreference.setKey("timeout_" + seconds);
            timePreference.setPersistent(false);
            timePreference.setTitle(seconds < 60 ? seconds + " s" : (seconds / 60) + " min");
            timePreference.setOnPreferenceChangeListener((preference, newValue) -> saveTimeout(((TimePreference) preference).timeSeconds));
            this.mCategory.addPreference(timePreference);
        }
        updateChecked(Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000) / 1000);
    }

    private boolean saveTimeout(int seconds) {
        try {
            Settings.System.putInt(requireContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, seconds * 1000);
        } catch (SecurityException e) {
            android.util.Log.w(TAG, "screen timeout not saved", e);
            return false;
        }
        updateChecked(seconds);
        return true;
    }

    private void updateChecked(int seconds) {
        for (int i = 0; i < this.mCategory.getPreferenceCount(); i++) {
            Preference preference = this.mCategory.getPreference(i);
            if (preference instanceof TimePreference) {
                ((TimePreference) preference).updateState(((TimePreference) preference).timeSeconds == seconds);
            }
        }
    }
}
