package com.motorola.mobiledesktop;

import android.media.AudioRecord;

/**
 * The recorder part of RFAudioManager's audio set (beside input and output). Only the teardown
 * is shown: the manager drops receiverListener from receiver, clears the frame and drop counts,
 * then calls stopRecording and releaseRecorder. Reading: it owns one AudioRecord, which
 * stopRecording stops and releaseRecorder releases.
 */
public final class RfAudioRecorder {
    /** The shared receiver this recorder's listener is registered with; null when none. */
    public RfAudioReceiver receiver;
    public ListenerAdapter receiverListener;
    /** Frames read and frames dropped since the recording started. */
    public int frameCount;
    public int dropCount;
    public AudioRecord audioRecord;

    public final synchronized void stopRecording() {
        AudioRecord record = this.audioRecord;
        if (record != null && record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            MotoDesktopLog.debug("RfAudioRecorder", "stopRecording");
            record.stop();
        }
    }

    public final synchronized void releaseRecorder() {
        AudioRecord record = this.audioRecord;
        if (record != null) {
            MotoDesktopLog.debug("RfAudioRecorder", "releaseRecorder");
            record.release();
            this.audioRecord = null;
        }
    }
}
