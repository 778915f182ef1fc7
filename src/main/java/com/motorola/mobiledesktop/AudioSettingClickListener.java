/*
 * Handles a click on an audio setting item. Unless the item is marked as a forced device, it looks
 * up the core manager from the clicked view's context and moves the audio setting focus to the
 * item's index. A forced-device item is only logged.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.mobiledesktop.core.bean.AudioSettingItemInfo;

public final class AudioSettingClickListener implements View.OnClickListener {
    /**
     * Only the log tag depends on this value: 0 uses one tag and every other value uses another.
     * The focus behaviour is the same for all values.
     */
    public final int variant;
    public final AudioSettingItemInfo info;

    public AudioSettingClickListener(AudioSettingItemInfo info, int variant) {
        this.variant = variant;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                MotoDesktopLog.debug("AudioSettingAdapter", "setOnClickListener() " + this.info.isForceDevice());
                if (!this.info.isForceDevice()) {
                    MotoDesktopCoreManager.getInstance(view.getContext()).setAudioSettingFocus(this.info.getIndex());
                    return;
                }
                return;
            default:
                MotoDesktopLog.debug("AudioSettingsAdapter", "setOnClickListener() " + this.info.isForceDevice());
                if (!this.info.isForceDevice()) {
                    MotoDesktopCoreManager.getInstance(view.getContext()).setAudioSettingFocus(this.info.getIndex());
                    return;
                }
                return;
        }
    }
}
