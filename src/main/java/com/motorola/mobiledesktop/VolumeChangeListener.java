package com.motorola.mobiledesktop;

import android.widget.SeekBar;

import com.motorola.mobiledesktop.core.bean.AudioSettingItemInfo;

/**
 * Volume bar of one audio-setting row (PkbAdapter mode 1). A move made by the user sets that
 * item's volume in the core service by the item's index; changes made in code are not sent.
 */
public final class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final int variant;
    public final AudioSettingItemInfo info;

    public VolumeChangeListener(AudioSettingItemInfo info, int variant) {
        this.variant = variant;
        this.info = info;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        // Both variants differ only in the log tag, as in AudioSettingClickListener.
        MotoDesktopLog.debug(this.variant == 0 ? "AudioSettingAdapter" : "AudioSettingsAdapter",
                "onProgressChanged() index:" + this.info.getIndex() + ", volume:" + progress);
        MotoDesktopCoreManager.getInstance(seekBar.getContext()).setAudioSettingVolumeByIndex(this.info.getIndex(), progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
