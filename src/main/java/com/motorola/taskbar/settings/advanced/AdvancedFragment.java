package com.motorola.taskbar.settings.advanced;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Display;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.SettingsChangeObserver;
import com.motorola.mobiledesktop.StateHolder4;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.taskbar.guide.R;
import com.motorola.taskbar.settings.SettingsActivity;
import com.motorola.taskbar.settings.TimePreference;

import java.util.ArrayList;
import java.util.List;

/**
 * The taskbar settings' advanced page: the do-not-disturb switch (kept in step with the global
 * zen_mode setting by SettingsChangeObserver kind 0) and the desktop display modes, one
 * TimePreference per supported mode whose timeSeconds is the mode's index in mSupportedModes.
 * Picking a mode goes through StateHolder4.onPreferenceChange, which marks it active here and
 * saves it under SettingsActivity.PREF_KEY_DISPLAY_MODE.
 */
public class AdvancedFragment extends PreferenceFragmentCompat {
    public static final String TAG = "AdvancedFragment";
    public static final String KEY_DND = "dnd_setting";

    public Context mActivityContext;
    public List mSupportedModes = new ArrayList();
    public PreferenceCategory mDisplayModeCategory;
    public SwitchPreferenceCompat mDndSwitch;
    public SettingsChangeObserver mDndObserver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivityContext = context;
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        setPreferencesFromResource(R.xml.advanced, rootKey);
        PreferenceScreen screen = getPreferenceScreen();
        Context context = getPreferenceManager().getContext();

        this.mDndSwitch = new SwitchPreferenceCompat(context);
        this.mDndSwitch.setKey(KEY_DND);
        this.mDndSwitch.setPersistent(false);
        this.mDndSwitch.setTitle(R.string.dnd_setting_title);
        this.mDndSwitch.setSummary(R.string.dnd_setting_summary);
        this.mDndSwitch.setOnPreferenceChangeListener((preference, newValue) -> setDndEnabled(Boolean.TRUE.equals(newValue)));
        screen.addPreference(this.mDndSwitch);

        // The app restart page (AppRestartConfiger) opens in the settings page's place.
        Preference appRestart = new Preference(context);
        appRestart.setKey(AppRestartConfiger.TAG);
        appRestart.setTitle(R.string.app_restart);
        appRestart.setOnPreferenceClickListener(preference -> {
            getParentFragmentManager().beginTransaction().replace(R.id.fragment_container, new AppRestartConfiger()).addToBackStack(AppRestartConfiger.TAG).commit();
            return true;
        });
        screen.addPreference(appRestart);

        this.mDisplayModeCategory = new PreferenceCategory(context);
        this.mDisplayModeCategory.setKey(SettingsActivity.PREF_KEY_DISPLAY_MODE);
        this.mDisplayModeCategory.setTitle(R.string.settings_display_mode);
        screen.addPreference(this.mDisplayModeCategory);

        MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(context);
        int displayId = getDisplayId();
        List<MotoDisplayMode> modes = coreManager.getDesktopSupportedModes(displayId);
        this.mSupportedModes = modes != null ? new ArrayList(modes) : new ArrayList();
        StateHolder4 modeListener = new StateHolder4(this, 2);
        for (int i = 0; i < this.mSupportedModes.size(); i++) {
            MotoDisplayMode mode = (MotoDisplayMode) this.mSupportedModes.get(i);
            TimePreference timePreference = new TimePreference(context, i);
            timePreference.setKey(SettingsActivity.PREF_KEY_DISPLAY_MODE + "_" + i);
            timePreference.setPersistent(false);
            timePreference.setTitle(mode.width + " x " + mode.height + " @ " + Math.round(mode.fps) + "Hz");
            timePreference.setOnPreferenceChangeListener((preference, newValue) -> modeListener.onPreferenceChange(preference));
            this.mDisplayModeCategory.addPreference(timePreference);
        }
        this.mDisplayModeCategory.setVisible(!this.mSupportedModes.isEmpty());
        MotoDisplayMode current = coreManager.getCurrentDisplayMode(displayId);
        if (current != null) {
            updateActiveDisplayMode(current);
        }
        updateDndSwitch();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mDndObserver == null) {
            this.mDndObserver = new SettingsChangeObserver(this, new Handler(Looper.getMainLooper()), 0);
        }
        this.mActivityContext.getContentResolver().registerContentObserver(Settings.Global.getUriFor("zen_mode"), false, this.mDndObserver);
        updateDndSwitch();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mDndObserver != null) {
            this.mActivityContext.getContentResolver().unregisterContentObserver(this.mDndObserver);
        }
    }

    private int getDisplayId() {
        Context context = this.mActivityContext;
        if (context instanceof Activity) {
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            if (display != null) {
                return display.getDisplayId();
            }
        }
        return Display.DEFAULT_DISPLAY;
    }

    /**
     * Checks the row of the mode that is now active and clears the others.
     */
    public final void updateActiveDisplayMode(MotoDisplayMode motoDisplayMode) {
        PreferenceCategory category = this.mDisplayModeCategory;
        if (category == null) {
            return;
        }
        for (int i = 0; i < category.getPreferenceCount(); i++) {
            Preference preference = category.getPreference(i);
            if (preference instanceof TimePreference) {
                TimePreference timePreference = (TimePreference) preference;
                MotoDisplayMode mode = (MotoDisplayMode) this.mSupportedModes.get(timePreference.timeSeconds);
                timePreference.updateState(mode.equals(motoDisplayMode));
            }
        }
    }

    /**
     * Shows the global zen_mode: any mode other than 0 (off) counts as on.
     */
    public final void updateDndSwitch() {
        if (this.mDndSwitch == null || this.mActivityContext == null) {
            return;
        }
        int zenMode = Settings.Global.getInt(this.mActivityContext.getContentResolver(), "zen_mode", 0);
        this.mDndSwitch.setChecked(zenMode != 0);
    }

    private boolean setDndEnabled(boolean enabled) {
        NotificationManager notificationManager = this.mActivityContext.getSystemService(NotificationManager.class);
        if (notificationManager == null || !notificationManager.isNotificationPolicyAccessGranted()) {
            android.util.Log.w(TAG, "setDndEnabled: no notification policy access");
            return false;
        }
        notificationManager.setInterruptionFilter(enabled ? NotificationManager.INTERRUPTION_FILTER_PRIORITY : NotificationManager.INTERRUPTION_FILTER_ALL);
        return true;
    }
}
