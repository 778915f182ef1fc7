/*
 * Pulls playout audio from a WebRTC peer connection in 10 ms chunks and hands each chunk to the
 * holder's track. Each loop pass reads session, state and track while holding source.lock, so code
 * that changes them must take the same lock. After each pass the thread blocks while suspended is
 * true, until resumeThread clears it. Clearing running ends the loop once the pass in progress
 * finishes. With info logging on, it also times each step and copies the PCM into a dump file
 * under the app's external files directory.
 */
package com.motorola.mobiledesktop;

import android.media.AudioFormat;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class AudioPlayoutThread extends Thread implements Runnable {
    /**
     * Cleared from another thread to stop the loop; the dump file is then closed and a stop
     * message logged.
     */
    public boolean running = true;
    /**
     * Checked after every pass and outside source.lock, so a suspended thread holds no audio lock
     * while it waits.
     */
    public boolean suspended = false;

    /**
     * Sequence number for the timing log; it only advances when info logging is on.
     */
    public int count = 0;

    public final WebRtcAudioHolder source;

    public AudioPlayoutThread(WebRtcAudioHolder source) {
        super();
        this.source = source;
    }

    public final void resumeThread() {
        // The unlocked check skips the monitor when nothing is suspended; notifyAll then wakes the
        // wait loop in run, which rechecks the flag itself.
        if (this.suspended) {
            synchronized (this) {
                this.source.logInfo("resumeThread the AudioTrackThread...");
                this.suspended = false;
                notifyAll();
            }
        }
    }

    @Override
    public final void run() {
        this.source.logInfo("Starting the AudioTrackThread...");
        // The engine plays out 16-bit PCM (2 bytes a sample) at the session's playout rate and channels.
        PeerConnectionParams playoutParams = this.source.session.options;
        int frameSizeInBytes = playoutParams.playoutChannels * 2;
        // One hundredth of a second of audio: 48000 Hz stereo gives 4-byte frames and 48000 * 4 /
        // 100 = 1920 bytes a chunk.
        int chunkSize = (playoutParams.playoutSampleRate * frameSizeInBytes) / 100;
        // The native call fills this direct buffer, and fetchBuffer is the heap array the track
        // receives; both are one chunk long and reused on every pass.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(chunkSize);
        byte[] fetchBuffer = new byte[chunkSize];
        // -19 is Android's urgent-audio thread priority.
        android.os.Process.setThreadPriority(-19);
        FileOutputStream outputStream = null;
        long rewindStart = 0;
        long rewindEnd = 0;
        long playoutEnd = 0;
        if (MotoDesktopLog.enableInfo) {
            String dumpDir = MobileDesktopApplication.instance.
                    getExternalFilesDir(null).getAbsolutePath() + "/webrtc/dump/audio/";
            var fileName = MiscUtils.appendLongAndString
                    (new StringBuilder("/webrtc_source_input_"),
                            ".pcm", this.source.instanceId);
            Path dumpPath = Paths.get(dumpDir);
            // Failing to create the folder or the file only logs; outputStream stays null and no
            // dump is written for the rest of the run.
            try {
                if (!Files.exists(dumpPath)) {
                    Files.createDirectories(dumpPath);
                }
                // false truncates any earlier dump with the same instanceId.
                outputStream = new FileOutputStream(dumpPath + fileName, false);
            } catch (IOException e) {
                this.source.logInfo("error when create dump file:" + e);
            }
        }
        while (this.running) {
            synchronized (this.source.lock) {
                if (this.source.session != null) {
                    // A chunk is fetched only when a session exists and state equals 4; in any
                    // other case the pass does no audio work.
                    if (this.source.state == 4) {
                        if (MotoDesktopLog.enableInfo) {
                            rewindStart = System.currentTimeMillis();
                        }
                        ((Buffer) byteBuffer).rewind();
                        if (MotoDesktopLog.enableInfo) {
                            rewindEnd = System.currentTimeMillis();
                        }
                        PeerConnectionClient peerConnectionClient = this.source.session;
                        // Yields -1, meaning no data, when there is no peer connection, audio
                        // calls are off, or a local track exists but is disabled.
                        int audioBytes =
                                ((peerConnectionClient.peerConnection != null) && peerConnectionClient.options.audioCallEnabled && (peerConnectionClient.localAudioTrack == null || peerConnectionClient.localAudioTrack.enabled())) ?
                                org.webrtc.PeerConnectionAudioIo.getAudioPlayoutData
                                (peerConnectionClient.peerConnection, byteBuffer, chunkSize) :
                                        -1;
                        if (MotoDesktopLog.enableInfo) {
                            playoutEnd = System.currentTimeMillis();
                        }
                        // Zero or negative counts and a null track skip the copy; only the first
                        // audioBytes bytes are copied and written.
                        if (this.source.track != null && audioBytes > 0) {
                            byteBuffer.get(fetchBuffer, 0, audioBytes);
                            ((CallbackDispatcher3) this.source.track).writeAudioData(audioBytes, fetchBuffer);
                        }
                        if (MotoDesktopLog.enableInfo) {
                            var now = System.currentTimeMillis();
                            var holder = this.source;
                            // Post-increment, so the first logged pass shows 0.
                            var currentCount = count++;
                            holder.logInfo
                                    (
                                            "getAudioPlayoutData count:"
                                                    + currentCount
                                                    + ", rewind cost:"
                                                    + (rewindEnd - rewindStart)
                                                    + ", getDataTime cost:"
                                                    + (playoutEnd - rewindEnd)
                                                    + ", consume time:"
                                                    + (now - playoutEnd)
                                                    + ", bufSize:"
                                                    + chunkSize
                                                    + ", len:"
                                                    + audioBytes
                                    );
                            // Dumps exactly the bytes the track was given in this pass.
                            if (this.source.track != null && outputStream != null && audioBytes > 0) {
                                try {
                                    outputStream.write(fetchBuffer, 0, audioBytes);
                                } catch (IOException e) {
                                    this.source.logInfo("error when write dump file:" + e);
                                }
                            }
                        }
                    }
                }
            }
            synchronized (this) {
                while (this.suspended) {
                    this.source.logInfo("Suspended the AudioTrackThread...");
                    try {
                        // An interrupt is only logged, and the loop waits again while suspended
                        // stays true, so interrupting alone never resumes the thread.
                        wait();
                    } catch (InterruptedException e2) {
                        MotoDesktopLog.warn("WebRTC_AudioTrack ("
                                + this.source.instanceId + ")", "wait failed:" + e2);
                    }
                }
            }
        }
        // Runs once after the loop ends, releasing the dump file.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                this.source.logInfo("error when close dump file:" + e);
            }
        }
        this.source.logInfo("Stopping the AudioTrackThread...");
    }
}
