package com.motorola.mobiledesktop;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * The phone's audio sent to R4 peers: one recorder (held by the record manager, AppHelper type 0) that
 * every R4AudioWebRtcSession of RFAllowList shares as its audio source. The output thread
 * (TaskDispatcher2 kind 8) makes the recorder once RECORD_AUDIO is granted and starts or stops
 * recording by state: 1 = recording (fed to the peer), 2 = stopped. lock guards state.
 */
public final class R4AudioOutput implements AudioRecordSource {
    public final Object lock = new Object();
    public final Context context;
    /** 1 = recording, 2 = stopped. */
    public int state = 2;
    /** Set once the recorder is made. */
    public boolean active;
    public boolean running;
    public Thread outputThread;
    /** 48000 Hz stereo 16-bit PCM, the send format of R4AudioWebRtcSession. */
    public final AudioFormat audioFormat = new AudioFormat.Builder().setSampleRate(48000)
            .setChannelMask(AudioFormat.CHANNEL_IN_STEREO).setEncoding(AudioFormat.ENCODING_PCM_16BIT).build();
    public final int bufferSize = AudioRecord.getMinBufferSize(48000, AudioFormat.CHANNEL_IN_STEREO,
            AudioFormat.ENCODING_PCM_16BIT);

    public R4AudioOutput(Context context) {
        this.context = context;
    }

    /**
     * Makes the shared recorder (needs RECORD_AUDIO). A recorder that fails to initialise is released
     * and the output stays inactive, so the output thread tries again.
     */
    public final void startCapture() {
        synchronized (this.lock) {
            if (this.active) {
                return;
            }
            AppHelper recordManager = AppHelper.getInstance();
            try {
                AudioRecord audioRecord = new AudioRecord.Builder().setAudioSource(MediaRecorder.AudioSource.MIC)
                        .setAudioFormat(this.audioFormat).setBufferSizeInBytes(this.bufferSize).build();
                if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    AssistLog.logInfo("R4AudioRecordManager", "initAudioRecord");
                    recordManager.target = audioRecord;
                    this.active = true;
                } else {
                    AssistLog.logWarning("R4AudioRecordManager", "initAudioRecord failed: " + audioRecord.getState());
                    audioRecord.release();
                }
            } catch (UnsupportedOperationException | SecurityException e) {
                AssistLog.logWarning("R4AudioRecordManager", "initAudioRecord failed: " + e);
            }
        }
    }

    /**
     * Starts the output thread once.
     */
    public final void startOutput() {
        synchronized (this.lock) {
            if (this.outputThread != null) {
                return;
            }
            this.running = true;
            this.outputThread = new Thread(new TaskDispatcher2(this, 8), "R4AudioOutput");
            this.outputThread.start();
        }
    }

    @Override
    public final int getBufferSize() {
        return this.bufferSize;
    }

    @Override
    public final AudioFormat getAudioFormat() {
        return this.audioFormat;
    }

    @Override
    public final int readAudio(int size, byte[] buffer) {
        AudioRecord audioRecord = (AudioRecord) AppHelper.getInstance().target;
        if (audioRecord == null) {
            return 0;
        }
        return audioRecord.read(buffer, 0, size);
    }
}
