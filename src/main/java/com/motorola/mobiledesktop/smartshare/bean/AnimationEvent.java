/*
 * Serializable event carrying one channel code. The constants name five end points, and
 * FullscreenImageWindow posts channel 5 on dismiss. The constructor accepts any int without
 * checking it against these constants.
 */
package com.motorola.mobiledesktop.smartshare.bean;

import com.motorola.mobiledesktop.ProviderUtils;

import java.io.Serializable;

public class AnimationEvent implements Serializable {
    public static final int CHANNEL_ROTATE_END = 1;
    public static final int CHANNEL_TRANSFER_END = 2;
    public static final int CHANNEL_DEVICE_DIALOG_DO_NOTHING_END = 3;
    public static final int CHANNEL_REPEATED_SEND_DIALOG_DO_NOTHING_END = 4;
    public static final int CHANNEL_TTT_WINDOW_END = 5;
    public int channel;

    public AnimationEvent(int channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        // Builds the "AnimationEvent{channel=" prefix and passes the channel and closing brace to
        // a helper.
        return ProviderUtils.appendIntChar(new StringBuilder("AnimationEvent{channel="), channel, '}');
    }
}
