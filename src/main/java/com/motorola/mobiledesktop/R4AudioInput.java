package com.motorola.mobiledesktop;

import android.media.AudioTrack;

/**
 * Playback format of an R4 audio session, taken from the peer's set-parameters message, and the
 * AudioTrack that plays the audio received for it once the peer is connected.
 */
public final class R4AudioInput {
    public int sampleRate;
    /** AudioFormat channel mask: 12 (CHANNEL_OUT_STEREO) or 4 (CHANNEL_OUT_MONO). */
    public int channelMask;
    /** AudioFormat encoding, 2 (ENCODING_PCM_16BIT) unless the peer names another. */
    public int encoding;
    public AudioTrack audioTrack;
}
