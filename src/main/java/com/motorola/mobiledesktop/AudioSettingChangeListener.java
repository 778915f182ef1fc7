package com.motorola.mobiledesktop;

import android.app.Activity;

import com.motorola.mobiledesktop.core.bean.AudioSettingInfo;
import com.motorola.readyfor.audioSetting.AudioSettingFragment;

import java.util.HashSet;

/**
 * The core's audio-setting change callback, one per owner; kind selects the owner: 0 an
 * AudioSettingFragment (keeps the info and refreshes its list on the main looper), 1 an
 * AudioSettingsDialogActivity (refills its list on the UI thread: ScanResultTask kind 19), 2 the
 * core manager's single remote callback, which fans the change out to its local callbacks.
 */
public final class AudioSettingChangeListener extends AudioSettingCallbackStub {
    public final int kind;
    public final Object target;

    public AudioSettingChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void setAudioSettings(AudioSettingInfo audioSettingInfo) {
        switch (this.kind) {
            case 0: {
                AudioSettingFragment fragment = (AudioSettingFragment) this.target;
                fragment.mAudioSettingInfo = audioSettingInfo;
                fragment.refreshUI();
                return;
            }
            case 1: {
                Activity activity = (Activity) this.target;
                activity.runOnUiThread(new ScanResultTask(activity, audioSettingInfo, 19));
                return;
            }
            default: {
                MotoDesktopCoreManager manager = (MotoDesktopCoreManager) this.target;
                // Copied under the lock, so callbacks may add or remove themselves while notified.
                HashSet<Object> listeners;
                synchronized (manager.audioSettingCallbacks) {
                    listeners = new HashSet<>(manager.audioSettingCallbacks);
                }
                for (Object listener : listeners) {
                    ((IAudioSettingService) listener).setAudioSettings(audioSettingInfo);
                }
                return;
            }
        }
    }
}
