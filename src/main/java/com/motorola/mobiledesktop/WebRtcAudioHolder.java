/*
 * Shared state and helpers for one WebRTC audio direction: kind 0 is capture, and any other kind
 * is playout. The kind chooses the log tag and which worker thread type stopThread expects. The
 * worker thread, listener, session and callback all start as null. stopThread signals the worker,
 * wakes it, interrupts it and waits up to two seconds for it to end. postStateChange forwards
 * status changes to the audio manager's main handler.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.audio.RFAudioManager;

import org.webrtc.ThreadUtils;

public final class WebRtcAudioHolder {

    /**
     * 0 means capture; logging and stopThread treat any other value as playout.
     */
    public final int kind;
    public final Object lock;
    /**
     * Starts at 2 for either kind.
     */
    public int state;
    /**
     * Holds an AudioCaptureThread when kind is 0 and an AudioPlayoutThread otherwise. stopThread
     * casts it accordingly, so the wrong type throws ClassCastException, and clears it to null.
     */
    public Thread workerThread;
    /** The stream's PeerConnectionClient (AudioStream sets it on both holders). */
    public PeerConnectionClient session;
    public AudioStateListener listener;
    /**
     * postStateChange casts this to a StateHolder4 whose value must be an RFAudioManager; any
     * other object makes that cast fail.
     */
    public Object callback;
    /** Capture: the local audio source read by AudioCaptureThread; playout: the writer fed by AudioPlayoutThread. */
    public Object track;
    /**
     * Appears in every log tag, so messages from several holders can be told apart.
     */
    public final long instanceId;

    public WebRtcAudioHolder(long id, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                lock = new Object();
                state = 2;
                workerThread = null;
                listener = null;
                session = null;
                callback = null;
                this.instanceId = id;
                return;
            default:
                lock = new Object();
                state = 2;
                workerThread = null;
                session = null;
                listener = null;
                callback = null;
                this.instanceId = id;
                return;
        }
    }

    public static void postStateChange(WebRtcAudioHolder holder, boolean enabled) {
        // With no callback set, the change is dropped without any log.
        StateHolder4 callback = (StateHolder4) holder.callback;
        // The change is posted to the manager's main handler rather than applied here, so it runs
        // later on that handler's thread.
        if (callback != null) {
            ((RFAudioManager) callback.value).mainHandler.post(new SwitchRunnable(9, enabled, callback));
        }
    }

    /**
     * Debug log tagged by kind: the capture tag for 0 and the playout tag otherwise, each with
     * instanceId.
     */
    public final void logInfo(String str) {
        switch (this.kind) {
            case 0:
                MotoDesktopLog.debug("WebRTC_AudioCapture (" + instanceId + ")", str);
                return;
            default:
                MotoDesktopLog.debug("WebRTC_AudioTrack (" + instanceId + ")", str);
                return;
        }
    }

    public final void logWarning(String str) {
        switch (this.kind) {
            case 0:
                MotoDesktopLog.warn("WebRTC_AudioCapture (" + instanceId + ")", str);
                return;
            default:
                MotoDesktopLog.warn("WebRTC_AudioTrack (" + instanceId + ")", str);
                return;
        }
    }

    /**
     * Error-level log under the capture tag, with instanceId.
     */
    public void logError(String str) {
        MotoDesktopLog.error("WebRTC_AudioCapture (" + instanceId + ")", str);
    }

    public final void stopThread() {
        int i = this.kind;
        // Locks on this, so concurrent stopThread calls run one at a time; the later call finds
        // workerThread null and returns.
        synchronized (this) {
            switch (i) {
                case 0:
                    {
                        AudioCaptureThread captureThread = (AudioCaptureThread) this.workerThread;
                        if (captureThread != null) {
                            // running is cleared before interrupt and join; a live thread is woken
                            // from its pause so it can see it.
                            captureThread.running = false;
                            // resumeCapture runs only on a live thread; a thread that has already
                            // ended needs no waking.
                            if (captureThread.isAlive()) {
                                captureThread.resumeCapture();
                            }
                            logInfo("Stopping the AudioCaptureThread...");
                            ((AudioCaptureThread) this.workerThread).interrupt();
                            // joinUninterruptibly waits up to 2000 ms and returns false if the
                            // thread has not ended; a timeout is only logged.
                            if (!ThreadUtils.joinUninterruptibly((AudioCaptureThread) this.workerThread, 2000L)) {
                                logError("Join of AudioCaptureThread timed out");
                            }
                            // Cleared whether or not the join succeeded, so the holder no longer
                            // references the thread.
                            this.workerThread = null;
                        }
                        return;
                    }
                default:
                    {
                        AudioPlayoutThread trackThread = (AudioPlayoutThread) this.workerThread;
                        // Same shutdown order as capture: clear running, wake the thread if alive,
                        // interrupt, bounded join, then clear the field.
                        if (trackThread != null) {
                            trackThread.running = false;
                            if (trackThread.isAlive()) {
                                trackThread.resumeThread();
                            }
                            logInfo("Stop the AudioTrackThread");
                            ((AudioPlayoutThread) this.workerThread).interrupt();
                            if (!ThreadUtils.joinUninterruptibly((AudioPlayoutThread) this.workerThread, 2000L)) {
                                MotoDesktopLog.error("WebRTC_AudioTrack (" + instanceId + ")", "Join of AudioTrackThread timed out");
                            }
                            this.workerThread = null;
                        }
                        break;
                    }
            }
        }
    }
}
