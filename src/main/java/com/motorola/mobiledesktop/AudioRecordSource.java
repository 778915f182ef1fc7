package com.motorola.mobiledesktop;

import android.media.AudioFormat;

/**
 * The local audio an AudioCaptureThread sends to the peer (AudioStream.setAudioSource).
 */
public interface AudioRecordSource {
    int getBufferSize();

    AudioFormat getAudioFormat();

    /** Reads up to size bytes into buffer; returns the count read, or a negative AudioRecord error. */
    int readAudio(int size, byte[] buffer);
}
