/*
 * Runs a high-priority audio loop that waits until it is resumed or a track is attached, then
 * repeatedly reads PCM from the owner's AudioRecordSource and pushes it to a WebRTC peer
 * connection in slices of at most 10 ms. Each read-and-send pass holds owner.lock, so this thread
 * and other code that takes that lock around owner.track, owner.session or owner.state take turns.
 * resumeCapture wakes the thread through this object's monitor, and setting running to false ends
 * the loop at its next check, though a paused thread must be woken first. While error logging is
 * on, every read is also appended to a per-instance .pcm dump file, which is closed when the loop
 * ends.
 */
package com.motorola.mobiledesktop;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class AudioCaptureThread extends Thread implements Runnable {
    public final WebRtcAudioHolder owner;
    /**
     * Checked before setup and at the top of each main-loop pass; clearing it makes run() close
     * the dump file and return.
     */
    public boolean running = true;
    /**
     * Starts true, so the thread blocks before its first read until resumeCapture is called or,
     * during the initial wait, until a track exists; waits and the notifyAll that ends them share
     * this object's monitor.
     */
    public boolean paused = true;

    public AudioCaptureThread(WebRtcAudioHolder owner) {
        super();
        this.owner = owner;
    }

    /**
     * Reads paused outside the monitor so a thread that is already running is left alone; the flag
     * is cleared inside the monitor so a waiter cannot miss the notifyAll.
     */
    public final void resumeCapture() {
        if (paused) {
            synchronized (this) {
                owner.logInfo("resumeThread the AudioCaptureThread...");
                paused = false;
                notifyAll();
            }
        }
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

        // The initial wait ends as soon as a track is attached or the thread is resumed; the
        // condition is tested again under the monitor so the thread does not sleep after a wake-up
        // that has already happened, and an interrupt is only logged before the loop retries.
        while (owner.track == null && paused) {
            owner.logInfo("Suspended the AudioCaptureThread...");
            synchronized (this) {
                try {
                    if (owner.track == null && paused)
                        wait();
                } catch (InterruptedException e) {
                    owner.logWarning("wait failed:" + e);
                }
            }
        }

        // A stop requested during the wait skips all setup; from here on, owner.track is cast to
        // AudioRecordSource and called.
        if (!running)
            return;
        final int bufferSize = ((AudioRecordSource) owner.track).getBufferSize();
        byte[] audioData = new byte[bufferSize];

        AudioFormat format = ((AudioRecordSource) owner.track).getAudioFormat();
        int frameSize = format.getFrameSizeInBytes();
        // length in bytes of 10 ms of audio data
        final int bytesPer10ms = frameSize * format.getSampleRate() / 100;
        // Example: 16-bit stereo at 48000 Hz has frameSize 4, so 4 * 48000 / 100 = 1920 bytes; the
        // direct buffer holds exactly one chunk and is reused for every send.
        ByteBuffer directBuffer = ByteBuffer.allocateDirect(bytesPer10ms);

        // Time of the last non-empty read, used to report a stall once 10 seconds pass without
        // data.
        long lastFrameTime = SystemClock.elapsedRealtime();
        // True while a stall is reported, so the stalled and recovered states are each posted once
        // per change.
        boolean statusReported = false;

        FileOutputStream dumpFileOutputStream = null;
        // The dump file exists only while error logging is enabled; if it cannot be created, the
        // error is logged and capture goes on without dumping.
        if (MotoDesktopLog.enableError) {
            String path = MobileDesktopApplication.instance.getExternalFilesDir(null).getAbsolutePath() + "/webrtc/dump/audio/";
            String name = "/webrtc_source_output_" + owner.instanceId + ".pcm";
            Path path1 = Paths.get(path);
            try {
                if (!Files.exists(path1))
                    Files.createDirectories(path1);
                // Opening with append set to false truncates any earlier dump of this instance.
                dumpFileOutputStream = new FileOutputStream(path1 + name, false);
            } catch (IOException ex) {
                owner.logInfo("error when create dump file:" + ex);
            }
        }

        // Posts the not-stalled state once before the first read.
        WebRtcAudioHolder.postStateChange(owner, false);

        while (running) {
            synchronized (owner.lock) {
            // Reads only while a track and a session exist and state equals 4; otherwise the pass
            // does nothing and the loop goes straight to the pause check.
            if (owner.track != null && owner.session != null && owner.state == 4) {
                    int read = ((AudioRecordSource) owner.track).readAudio(bufferSize, audioData);

                    if (read > 0) {
                        lastFrameTime = SystemClock.elapsedRealtime();
                        if (statusReported) {
                            statusReported = false;
                            WebRtcAudioHolder.postStateChange(owner, false);
                        }

                        if (MotoDesktopLog.enableError && dumpFileOutputStream != null) {
                            try {
                                dumpFileOutputStream.write(audioData, 0, read);
                            } catch (IOException ex) {
                                owner.logInfo("error when write dump file:" + ex);
                            }
                        }

                        // Send the data in chunks of at most 10 ms
                        int start = 0;
                        // Counts failed sends for the current read; a failed chunk is retried
                        // because start and read are left unchanged.
                        int failureCount = 0;
                        do {
                            int sentData = -1;
                            directBuffer.clear();
                            // Example: read = 4000 with bytesPer10ms = 1920 sends 1920, 1920, then
                            // 160 bytes.
                            int toSendData = read > bytesPer10ms ? bytesPer10ms : read;
                            directBuffer.put(audioData, start, toSendData);

                            // If the state changes partway through a read, the rest of the buffer
                            // is dropped.
                            if (owner.state != 4) {
                                break;
                            }

                            // When there is no peer connection, audio calls are disabled or the
                            // local track is disabled, sentData stays -1 and the chunk counts as a
                            // failure.
                            if (owner.session.peerConnection != null
                                    && owner.session.options.audioCallEnabled
                                    && (owner.session.localAudioTrack == null || owner.session.localAudioTrack.enabled())) {
                                sentData = org.webrtc.PeerConnectionAudioIo.sendAudioRecordedData(owner.session.peerConnection, directBuffer, toSendData);
                            }

                            if (sentData != 0) {
                                failureCount++;
                                String message = "sendAudioRecordedData: failed! ret:" + sentData
                                        + ", sentTime:" + failureCount;
                                MotoDesktopLog.warnNoDetail("WebRTC_AudioCapture (" + owner.instanceId + ")", message);

                                // After five failures, the data left over from this read is
                                // discarded.
                                if (failureCount >= 5) {
                                    break;
                                }
                            } else {
                                start += toSendData;
                                read -= toSendData;
                            }
                        } while (read > 0);
                    } else {
                        // A zero or negative read posts the stalled state once, after more than
                        // 10000 ms without data.
                        if ((!statusReported) && (SystemClock.elapsedRealtime() - lastFrameTime > 10000L)) {
                            statusReported = true;
                            WebRtcAudioHolder.postStateChange(owner, true);
                        }
                        try {
                            Thread.sleep(50);
                        } catch (Exception ignored) {
                        }
                        // Only these two AudioRecord error codes are logged; other non-positive
                        // results just wait and retry.
                        if (read == AudioRecord.ERROR_INVALID_OPERATION ||
                                read == AudioRecord.ERROR_BAD_VALUE) {
                            owner.logWarning("An error occured with the AudioRecord API !");
                        }
                    }
                }
            }

            // Runs after owner.lock is released, so other code can change the track or session
            // while this thread is paused.
            while (paused) {
                owner.logInfo("Suspended the AudioCaptureThread...");
                synchronized (this) {
                    try {
                        if (paused)
                            wait();
                    } catch (InterruptedException e) {
                        owner.logWarning("wait failed:" + e);
                    }
                }
            }
        }

        // Reached whenever the main loop ends because running was cleared.
        if (dumpFileOutputStream != null) {
            try {
                dumpFileOutputStream.close();
            } catch (IOException ex) {
                owner.logInfo("error when close dump file:" + ex);
            }
        }
        owner.logInfo("Stopping the AudioCaptureThread...");
    }
}
