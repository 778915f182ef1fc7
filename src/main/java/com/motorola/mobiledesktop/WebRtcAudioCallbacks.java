/*
 * Receives WebRTC audio playback and record state callbacks, plus stats reports, for one
 * PeerConnectionClient. Stats are forwarded to the client's event listener together with its
 * connection id. Each audio callback maps the native state code to an internal state, logs it and
 * stores it on a WebRtcAudioHolder of the session's AudioStream: the remote holder for playback,
 * the local one for record. When the state becomes 4 the holder's worker thread is created and
 * started under the holder's lock; any other state stops that thread.
 */
package com.motorola.mobiledesktop;

import org.webrtc.AudioPlaybackDataStateCallback;
import org.webrtc.AudioRecordDataStateCallback;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

public final class WebRtcAudioCallbacks implements AudioPlaybackDataStateCallback, AudioRecordDataStateCallback, RTCStatsCollectorCallback {
    /**
     * The client whose peer connection, SDP observer parameters, events and connection id every
     * callback reads.
     */
    public final PeerConnectionClient session;

    public WebRtcAudioCallbacks(PeerConnectionClient session) {
        this.session = session;
    }

    @Override
    public void onStatsDelivered(RTCStatsReport report) {
        session.events.onStatsReport(session.connectionId, report);
    }

    @Override
    public void onWebRtcAudioPlaybackCallback(int audioState) {
        // Callbacks that arrive after the peer connection is gone, or before it exists, are
        // dropped without logging.
        if (this.session.peerConnection == null) {
            return;
        }
        ChannelHandler sdpParams = this.session.sdpObserverParams;
        if (sdpParams != null) {
            // Maps native codes 0 through 3 to states 2 through 5, and any other code stays 1.
            // Example: audioState 2 gives state 4, the only state that starts playout.
            int state = 1;
            if (audioState == 0) {
                state = 2;
            } else if (audioState == 1) {
                state = 3;
            } else if (audioState == 2) {
                state = 4;
            } else if (audioState == 3) {
                state = 5;
            }
            ((AudioStream) sdpParams.state).log("onWebrtcAudioPlaybackCallback AudioState:".concat(LogMessageBuilder.formatState(state)));
            AudioStream stream = (AudioStream) sdpParams.state;
            // A disabled stream still gets the log line, but its holder's state is left unchanged.
            if (stream.enabled) {
                WebRtcAudioHolder audioOutput = stream.remoteHolder;
                if (audioOutput != null) {
                    audioOutput.state = state;
                    if (state == 4) {
                        synchronized (audioOutput) {
                            // The thread is created lazily and then kept on the holder for later
                            // callbacks.
                            if (audioOutput.workerThread == null) {
                                audioOutput.workerThread = new AudioPlayoutThread(audioOutput);
                            }
                            // Starts the thread only when it is not alive, the holder has a
                            // session, the state is still 4 and trace logging is off.
                            if (!((AudioPlayoutThread) audioOutput.workerThread).isAlive() && !(audioOutput.session == null || audioOutput.state != 4 || MotoDesktopLog.enableTrace)) {
                                audioOutput.logInfo("start the AudioTrackThread");
                                ((AudioPlayoutThread) audioOutput.workerThread).start();
                                CallbackDispatcher3 track = (CallbackDispatcher3) audioOutput.track;
                                // Without a track, the thread that was just started is marked
                                // suspended at once. Re-entering the lock already held here is
                                // allowed because Java monitors are reentrant.
                                if (track == null) {
                                    synchronized (audioOutput) {
                                        AudioPlayoutThread thread = (AudioPlayoutThread) audioOutput.workerThread;
                                        if (thread != null) {
                                            thread.suspended = true;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Any state other than 4 stops the playout thread.
                        audioOutput.stopThread();
                    }
                }
            }
        }
    }

    @Override
    public void onWebRtcAudioRecordCallback(int audioState) {
        if (this.session.peerConnection == null) {
            return;
        }
        ChannelHandler sdpParams = this.session.sdpObserverParams;
        if (sdpParams != null) {
        	int state = 1;
            if (audioState == 0) {
                state = 2;
            } else if (audioState == 1) {
                state = 3;
            } else if (audioState == 2) {
                state = 4;
            } else if (audioState == 3) {
                state = 5;
            }
            ((AudioStream) sdpParams.state).log( "onWebRtcAudioRecordCallback AudioState:".concat(LogMessageBuilder.formatState(state)));
            AudioStream stream = (AudioStream) sdpParams.state;
            if (stream.enabled) {
                // Record events act on the local holder, unlike playback, which uses the remote
                // one.
                WebRtcAudioHolder audioInput = stream.localHolder;
                if (audioInput != null) {
                    audioInput.state = state;
                    if (state == 4) {
                        synchronized (audioInput) {
                            if (audioInput.workerThread == null) {
                                audioInput.workerThread = new AudioCaptureThread(audioInput);
                            }
                            // Unlike the playback path, this start condition does not check the
                            // trace flag.
                            if (!((AudioCaptureThread) audioInput.workerThread).isAlive() && !(audioInput.session == null || audioInput.state != 4)) {
                                audioInput.logInfo( "Starting the AudioCaptureThread...");
                                ((AudioCaptureThread) audioInput.workerThread).start();
                                AudioRecordSource track = (AudioRecordSource) audioInput.track;
                                // With no track the capture thread is paused; when a track exists
                                // it is told to resume capture instead.
                                if (track == null) {
                                    synchronized (audioInput) {
                                        AudioCaptureThread thread = (AudioCaptureThread) audioInput.workerThread;
                                        if (thread != null) {
                                            thread.paused = true;
                                        }
                                    }
                                } else {
                                    synchronized (audioInput) {
                                        AudioCaptureThread thread2 = (AudioCaptureThread) audioInput.workerThread;
                                        if (thread2 != null) {
                                            thread2.resumeCapture();
                                        }
                                    }
                                }
                            }
                        }
                        // Returning here skips stopThread below, so that call runs only for states
                        // other than 4.
                        return;
                    }
                    audioInput.stopThread();
                }
            }
        }
    }
}
