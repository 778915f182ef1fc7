/*
 * Binder-style interface carrying one call that hands over an AudioSettingInfo.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;

import com.motorola.mobiledesktop.core.bean.AudioSettingInfo;

public interface IAudioSettingService extends IInterface {
    void setAudioSettings(AudioSettingInfo audioSettingInfo);
}
