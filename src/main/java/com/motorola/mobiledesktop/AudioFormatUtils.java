package com.motorola.mobiledesktop;

import android.media.AudioFormat;

/**
 * Audio format helpers of the RF and R4 audio paths.
 */
public final class AudioFormatUtils {
    private AudioFormatUtils() {
    }

    /**
     * The AudioFormat PCM encoding for a sample size in bits (the "encoding" of the peers' audio
     * messages): 8, 16, 24 (packed) or 32. Any other size throws IllegalArgumentException.
     */
    public static int bitsToCode(int bits) {
        switch (bits) {
            case 8:
                return AudioFormat.ENCODING_PCM_8BIT;
            case 16:
                return AudioFormat.ENCODING_PCM_16BIT;
            case 24:
                return AudioFormat.ENCODING_PCM_24BIT_PACKED;
            case 32:
                return AudioFormat.ENCODING_PCM_32BIT;
            default:
                throw new IllegalArgumentException("Bad audio format " + bits);
        }
    }
}
