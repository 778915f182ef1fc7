package com.motorola.taskbar.settings.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.preference.PreferenceFragmentCompat;

import com.motorola.mobiledesktop.SettingsChangeObserver;
import com.motorola.taskbar.guide.R;
import com.motorola.taskbar.settings.WrappedSwitchPreference;

/**
 * The taskbar settings' sound page: the multi-playback switch (several apps may play audio at
 * once on the desktop). It shows the global KEY_MULTI_AUDIO_FOCUS setting and follows its changes
 * through SettingsChangeObserver kind 23.
 */
public class SoundFragment extends PreferenceFragmentCompat {
    public static final String TAG = "SoundFragment";
    /** Global setting holding the multi-playback choice (1 on, 0 off). */
    public static final String KEY_MULTI_AUDIO_FOCUS = "desktop_multi_audio_focus";

    public WrappedSwitchPreference mMultiAudioFocusSwitch;
    public SettingsChangeObserver mObserver;

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        setPreferencesFromResource(R.xml.sound, rootKey);
        Context context = getPreferenceManager().getContext();
        this.mMultiAudioFocusSwitch = new WrappedSwitchPreference(context);
        this.mMultiAudioFocusSwitch.setKey(KEY_MULTI_AUDIO_FOCUS);
        this.mMultiAudioFocusSwitch.setPersistent(false);
        this.mMultiAudioFocusSwitch.setTitle(R.string.setting_multi_playback_title);
        this.mMultiAudioFocusSwitch.setSummary(R.string.setting_multi_playback_summary);
        this.mMultiAudioFocusSwitch.setOnPreferenceChangeListener((preference, newValue) -> {
            try {
                return Settings.Global.putInt(requireContext().getContentResolver(), KEY_MULTI_AUDIO_FOCUS, Boolean.TRUE.equals(newValue) ? 1 : 0);
            } catch (SecurityException e) {
                android.util.Log.w(TAG, "multi audio focus not saved", e);
                return false;
            }
        });
        getPreferenceScreen().addPreference(this.mMultiAudioFocusSwitch);
        updateMultiAudioFocusSwitch();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mObserver == null) {
            this.mObserver = new SettingsChangeObserver(this, new Handler(Looper.getMainLooper()), 23);
        }
        requireContext().getContentResolver().registerContentObserver(Settings.Global.getUriFor(KEY_MULTI_AUDIO_FOCUS), false, this.mObserver);
        updateMultiAudioFocusSwitch();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mObserver != null) {
            requireContext().getContentResolver().unregisterContentObserver(this.mObserver);
        }
    }

    public final void updateMultiAudioFocusSwitch() {
        if (this.mMultiAudioFocusSwitch == null || getContext() == null) {
            return;
        }
        this.mMultiAudioFocusSwitch.setChecked(Settings.Global.getInt(getContext().getContentResolver(), KEY_MULTI_AUDIO_FOCUS, 0) == 1);
    }
}
