/*
 * Routes one set of audio callbacks to one of three receivers, chosen by kind: 0 drives an
 * RFAudioInput, 1 an AudioSwitchNotifier and 2 an RfAudioOutput. onProgress and onConnected treat
 * every kind other than 0 and 1 as an RfAudioOutput, while onStart and onEnabled act only for
 * exactly 2. Each handler casts target to the type its kind expects, so the owner and kind passed
 * to the constructor must match. Most handlers compare the new value with the one stored on the
 * target, act only on a change, then store it and let the target recompute its recording or
 * notification state.
 */
package com.motorola.mobiledesktop;

import android.media.AudioManager;

import com.motorola.mobiledesktop.audio.RFAudioInput;

import java.util.Timer;
import java.util.TimerTask;

public final class AudioStateListener extends ListenerAdapter {
    public final int kind;
    public final Object target;

    public AudioStateListener(Object owner, int kind) {
        super();
        this.kind = kind;
        this.target = owner;
    }

    @Override
    public void onVisibilityChanged(boolean recording) {
        if (this.kind != 0) {
            // other kinds ignore this event
        } else {
            MiscUtils.logConcatBool("onAudioRecordingStateChange recording = ", "RFAudioInput", recording);
            RFAudioInput clz = (RFAudioInput) this.target;
            clz.inMicRecording = recording;
            clz.updatePcRecordingState();
        }
    }

    @Override
    public final void onProgress(int state) {
        switch (this.kind) {
            case 0: {
                StringBuilder sb = MiscUtils.buildIntString(state, "onCallStateChange state = ", " incomingNumber =  mCallState = ");
                RFAudioInput clz = (RFAudioInput) this.target;
                DebugLog.appendIntAndLog(sb, clz.state, "RFAudioInput");
                // States other than 0 and 2 leave inDialCallRecording and the track untouched but
                // are still stored below. The comparisons use the previous clz.state, which is why
                // the assignment comes after this switch. Example: a repeated 2 does not resume
                // the track again.
                switch (state) {
                    case 0: {
                        clz.inDialCallRecording = false;
                        if (clz.state != state) {
                            RFAudioInput.resumeTrack(clz, 0);
                        }
                        break;
                    }
                    case 2: {
                        clz.inDialCallRecording = true;
                        if (clz.state != state) {
                            RFAudioInput.resumeTrack(clz, 1);
                        }
                        break;
                    }
                }
                clz.state = state;
                clz.updatePcRecordingState();
                break;
            }

            case 1: {
                StringBuilder sb = MiscUtils.buildIntString(state, "onCallStateChange state = ", " mCallState = ");
                AudioSwitchNotifier clz = (AudioSwitchNotifier) this.target;
                DebugLog.appendIntAndLog(sb, clz.callmode, "RFAudioNotification");
                switch (state) {
                    // State 0 always closes the notification, even when callmode was already 0.
                    case 0: {
                        clz.callmode = state;
                        clz.closeCallSwitchNotification();
                        break;
                    }
                    case 2: {
                        // Only a change into 2 posts the notification, and the mode is stored
                        // after posting. Any other state leaves callmode as it was.
                        if (clz.callmode != state) {
                            clz.postCallSwitchNotification();
                            clz.callmode = state;
                        }
                        break;
                    }
                }
                break;
            }

            default: {
                MotoDesktopLog.debug("RFAudioOutput", "onCallStateChange state = " + state + " incomingNumber = ");
                RfAudioOutput clz = (RfAudioOutput) this.target;
                switch (state) {
                    case 0: {
                        // Returning to state 0 switches the output mode to 1 only once, because
                        // audioSourceType is then set to 0.
                        if (clz.audioSourceType != state) {
                            RfAudioOutput.changeAudioOutputMode(clz, 1);
                            clz.audioSourceType = state;
                        }
                        break;
                    }
                    case 2: {
                        // When not in communication mode, audioSourceType stays unchanged, so a
                        // later state-2 event retries the switch to mode 2.
                        if (StreamUtils.isInCommunicationMode(clz.audioManager)) {
                            RfAudioOutput.changeAudioOutputMode(clz, 2);
                            clz.audioSourceType = state;
                        }
                        break;
                    }
                    default: {
                        clz.audioSourceType = state;
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        if (this.kind != 2) {
            // other kinds ignore this event
        } else {
            RfAudioOutput clz = (RfAudioOutput) this.target;
            AudioManager am = clz.audioManager;
            float vol;
            if (am != null) {
                int level = am.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                // The volume level is clamped to 1..8 so that level - 1 indexes LEVEL_FRACTIONS
                // within 0..7. For example, level 0 reads index 0 and level 12 reads index 7.
                if (level < 1) {
                    level = 1;
                } else if (level > 8) {
                    level = 8;
                }
                vol = StreamUtils.LEVEL_FRACTIONS[level - 1];
            } else {
                // Without an AudioManager the scale falls back to full volume.
                vol = 1.0f;
            }
            clz.volumeScale = vol;
        }
    }

    @Override
    public void onError(int ipCallState) {
        switch (this.kind) {
            case 0: {
                LogUtil.logValue(ipCallState, "onIpCallStateChange ipCallState = ", "RFAudioInput");
                RFAudioInput clz = (RFAudioInput) this.target;
                // Unlike onProgress, value 0 resumes the track with mode 0 without checking the
                // previous state. Values other than 0 and 1 change no flag, but the recording
                // state is still recomputed.
                if (ipCallState != 1) {
                    if (ipCallState == 0) {
                        clz.inIPCallRecording = false;
                        RFAudioInput.resumeTrack(clz, 0);
                    }
                } else {
                    clz.inIPCallRecording = true;
                    RFAudioInput.resumeTrack(clz, 2);
                }
                clz.updatePcRecordingState();
                break;
            }

            case 1: {
                StringBuilder sb = MiscUtils.buildIntString(ipCallState, "onIpCallStateChange ipCallState = ", " mIpCallState = ");
                AudioSwitchNotifier clz = (AudioSwitchNotifier) this.target;
                DebugLog.appendIntAndLog(sb, clz.mediaMode, "RFAudioNotification");
                // Kind 1 keeps the IP call state in mediaMode. 0 always closes the notification,
                // and 1 posts it only when the stored mode differs.
                if (ipCallState != 1) {
                    if (ipCallState == 0) {
                        clz.mediaMode = ipCallState;
                        clz.closeCallSwitchNotification();
                    }
                } else if (clz.mediaMode != ipCallState) {
                    clz.postCallSwitchNotification();
                    clz.mediaMode = ipCallState;
                }
                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    public void onSelectionChanged(boolean playing) {
        if (this.kind != 1) {
            // other kinds ignore this event
        } else {
            AudioSwitchNotifier clz = (AudioSwitchNotifier) this.target;
            // While the call-switch notification is shown, playback is reported as stopped
            // whatever the event says.
            if (clz.callSwitchShown) {
                playing = false;
            }
            if (clz.mediaPlaying != playing) {
                clz.mediaPlaying = playing;
                // A flip that arrives while the 800 ms timer is pending cancels it instead of
                // scheduling a second one. So play then stop within 800 ms sends nothing, and the
                // next flip starts a new timer.
                if (clz.switchPending) {
                    clz.switchPending = false;
                    Timer t = clz.switchTimer;
                    if (t != null) {
                        t.cancel();
                        clz.switchTimer = null;
                    }
                    StringBuilder sb = new StringBuilder("cancelSendPlayMediaStateChange ");
                    CommonUtils2.appendBooleanAndLog(sb, "RFAudioNotification", !clz.mediaPlaying);
                } else {
                    TimerTask task = new DelayedActionTask(clz, 2);
                    clz.switchTimer = new Timer();
                    clz.switchTimer.schedule(task, 800L);
                    clz.switchPending = true;
                }
            }
        }
    }

    @Override
    public void onStop() {
        switch (this.kind) {
            case 0: {
                RFAudioInput clz = (RFAudioInput) this.target;
                // Kind 0 reads the mute state from AudioManager instead of trusting the event, so
                // the stored flag matches the system value.
                clz.micMuted = clz.audioManager.isMicrophoneMute();
                CommonUtils2.appendBooleanAndLog(new StringBuilder("onMicrophoneMuteChanged "), "RFAudioInput", clz.micMuted);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final void onConnected(boolean allow) {
        switch (this.kind) {
            case 0: {
                MiscUtils.logConcatBool("onRFAudioAllowUpdate allow = ", "RFAudioInput", allow);
                RFAudioInput clz = (RFAudioInput) this.target;
                clz.rdpOutputAllowed = allow;
                // Input support depends on both rdpOutputAllowed and rfInputAllowed through
                // isInputAllowed. The track starts or stops only when that combined result
                // changes, while the recording state is recomputed on every call.
                boolean support = clz.isInputAllowed();
                if (clz.rfAudioInputSupport != support) {
                    clz.rfAudioInputSupport = support;
                    if (support) {
                        clz.startAudioTrack();
                    } else {
                        clz.stopAudioTrack();
                    }
                }
                clz.updatePcRecordingState();
                break;
            }

            case 1: {
                MiscUtils.logConcatBool("onRFAudioAllowUpdate allow = ", "RFAudioNotification", allow);
                AudioSwitchNotifier clz = (AudioSwitchNotifier) this.target;
                if (clz.rdpAudioOutput != allow) {
                    clz.rdpAudioOutput = allow;
                    // The notification is re-shown under the AudioSwitchNotifier class lock, so
                    // callSwitchShown is read and acted on without interleaving with other code
                    // that holds that lock.
                    synchronized (AudioSwitchNotifier.class) {
                        if (clz.callSwitchShown) {
                            clz.showCallSwitchNotification();
                        }
                    }
                }
                break;
            }

            default: {
                RfAudioOutput clz = (RfAudioOutput) this.target;
                if (clz.rdpAudioAllowed != allow) {
                    clz.rdpAudioAllowed = allow;
                    if (allow) {
                        clz.startOutput();
                    } else {
                        MotoDesktopLog.debug("RFAudioOutput", "stopRFAudioOutput");
                        MotoDesktopLog.debug("RFAudioOutput", "releaseRFAudioOutputThread");
                        // started and pending are cleared before stopRecord, so the output is
                        // already marked inactive while recording stops.
                        clz.started = false;
                        clz.pending = false;
                        clz.stopRecord();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onScanning(boolean allow) {
        switch (this.kind) {
            case 0: {
                MiscUtils.logConcatBool("onRFAudioInputAllowUpdate allow = ", "RFAudioInput", allow);
                RFAudioInput clz = (RFAudioInput) this.target;
                // Same flow as onConnected for kind 0, but it updates the RF input permission, the
                // other half of isInputAllowed.
                clz.rfInputAllowed = allow;
                boolean support = clz.isInputAllowed();
                if (clz.rfAudioInputSupport != support) {
                    clz.rfAudioInputSupport = support;
                    if (support) {
                        clz.startAudioTrack();
                    } else {
                        clz.stopAudioTrack();
                    }
                }
                clz.updatePcRecordingState();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onEnabled(boolean enabled) {
        switch (this.kind) {
            case 0: {
                MiscUtils.logConcatBool("onScreenStateChange screenOn = ", "RFAudioInput", enabled);
                break;
            }
            case 2: {
                MiscUtils.logConcatBool("onScreenStateChange screenOn = ", "RFAudioOutput", enabled);
                RfAudioOutput clz = (RfAudioOutput) this.target;
                // Only kind 2 records screen state; kind 0 logs it and other kinds ignore it.
                clz.screenOff = !enabled;
                break;
            }
            default: {
                break;
            }
        }
    }
}
