/*
 * Tracks whether the phone is capturing audio from the mic, an IP call or a dial call, and asks
 * the core desktop manager to create or release a matching audio track so the PC side can supply
 * input. The constructor reads two secure settings once to decide whether input is supported at
 * all. startAudioTrack picks exactly one track kind from the current audio mode under a class-wide
 * lock, then updatePcRecordingState tells the PC to resume or pause input and posts the new state
 * to the session handle. stopAudioTrack releases every track whose created flag is set, and
 * resumeTrack restarts the pair only when the requested kind was not created.
 */
package com.motorola.mobiledesktop.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.media.AudioTrack;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ConfigCallback;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.RfAudioReceiver;
import com.motorola.mobiledesktop.MotorolaSettingsCompat;
import com.motorola.mobiledesktop.StreamUtils;
import com.motorola.mobiledesktop.SwitchRunnable;
import com.motorola.mobiledesktop.AudioStateListener;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;

import java.util.Iterator;
import java.util.List;

public final class RFAudioInput {
    public AudioTrack audioTrack;
    public final AudioManager audioManager;
    public final Context context;
    public final int freq;
    /**
     * Registered on the receiver session in the constructor, and only when that session is
     * non-null.
     */
    public final AudioStateListener sessionCallback = new AudioStateListener(this, 0);
    public final RfAudioReceiver session;
    /**
     * Set only when the core manager reported success creating that track; stopAudioTrack releases
     * only the kinds flagged here.
     */
    public boolean micTrackCreated = false;
    public boolean ipCallTrackCreated = false;
    public boolean dialCallTrackCreated = false;
    /**
     * These capture flags are what updatePcRecordingState reads to decide between resuming and
     * pausing PC input.
     */
    public boolean inMicRecording = false;
    public boolean inIPCallRecording = false;
    public boolean inDialCallRecording = false;
    public boolean rdpOutputAllowed = true;
    public boolean rfInputAllowed = true;
    /**
     * Computed once in the constructor from the two settings above, so later changes to those
     * fields do not affect it.
     */
    public boolean rfAudioInputSupport = true;
    public boolean micMuted;
    public final int channelMask;
    /**
     * Records what the PC was last told: true only after a resume message was actually sent, false
     * after a pause.
     */
    public boolean pcRecordingState = false;
    public int state = 0;
    /**
     * Its target must be an RFAudioManager, because notifyPcRecording casts it to one.
     */
    public ConfigCallback sessionHandle = null;

    public RFAudioInput(Context context, AudioManager audioManager, RfAudioReceiver session, RFAudioData.SetParametersData data) {
        this.context = context;
        this.audioManager = audioManager;
        this.session = session;
        this.freq = data.getFreq();
        // CHANNEL_OUT_STEREO for two channels, otherwise CHANNEL_OUT_MONO
        this.channelMask = data.getChannels() == 2 ? 12 : 4;
        data.getFormat();
        if (session != null) {
            session.addListener(this.sessionCallback);
        }
        boolean rdpAllowed = true;
        // The RDP output setting defaults to 0, so output counts as disallowed unless the setting
        // is exactly 1.
        if (MotorolaSettingsCompat.getSecureInt(context.getContentResolver(), "is_allow_rdp_audio_output", 0) != 1) {
            rdpAllowed = false;
        }
        this.rdpOutputAllowed = rdpAllowed;
        // RF input defaults to 1, so it counts as allowed unless the setting holds some other
        // value.
        this.rfInputAllowed = MotorolaSettingsCompat.getSecureInt(context.getContentResolver(), "is_allow_rf_audio_input", 1) == 1;
        this.rfAudioInputSupport = isInputAllowed();
        this.micMuted = audioManager.isMicrophoneMute();
    }

    /**
     * Sets inMicRecording when any active recording uses a source other than the ignored one, then
     * asks the core manager for a mic track with this instance's rate and channel mask.
     */
    public final void startMicTrack() {
        AudioManager audioManager = this.audioManager;
        boolean recording = false;
        if (audioManager != null) {
            List<AudioRecordingConfiguration> activeRecordingConfigurations = audioManager.getActiveRecordingConfigurations();
            Iterator<AudioRecordingConfiguration> it = activeRecordingConfigurations.iterator();
            while (true) {
                if (it.hasNext()) {
                    // recordings from REMOTE_SUBMIX are ignored
                    if (it.next().getAudioSource() != 8) {
                        recording = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        this.inMicRecording = recording;
        MotoDesktopCoreManager desktopManagerInstance = MotoDesktopCoreManager.getInstance(this.context);
        // Stays false if the feature flag is off, the manager is missing or the call throws, so a
        // later stop will not try to release the track.
        boolean created = false;
        try {
            if (FeatureFlags.coreManagerSupported) {
                IMotoDesktopManager motoDesktopManager = desktopManagerInstance.motoDesktopManager;
                if (motoDesktopManager != null) {
                    created = motoDesktopManager.createAudioTrackForMic(this.freq, 2, this.channelMask);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "createAudioTrackForMic mMotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.micTrackCreated = created;
    }

    public final boolean isInputAllowed() {
        return this.rdpOutputAllowed && this.rfInputAllowed;
    }

    /**
     * Does nothing, not even a PC state update, when input is unsupported.
     */
    public final void startAudioTrack() {
        if (!this.rfAudioInputSupport) {
            return;
        }
        MotoDesktopLog.debug("RFAudioInput", "startAudioTrack");
        // The lock is on the class object, so it is shared by every instance and by
        // stopAudioTrack.
        synchronized (RFAudioInput.class) {
            boolean created = false;
            // Communication mode is checked first, so a dial-call track takes priority over the
            // IP-call and mic paths.
            if (StreamUtils.isInCommunicationMode(this.audioManager)) {
                this.inDialCallRecording = true;
                MotoDesktopCoreManager desktopManagerInstance = MotoDesktopCoreManager.getInstance(this.context);
                int freq = this.freq;
                int channelMask = this.channelMask;
                try {
                    if (FeatureFlags.coreManagerSupported) {
                        IMotoDesktopManager motoDesktopManager = desktopManagerInstance.motoDesktopManager;
                        if (motoDesktopManager != null) {
                            created = motoDesktopManager.createAudioTrackForDialCall(freq, 2, channelMask);
                        } else {
                            MotoDesktopLog.debug("MotoDesktopCoreManager", "createAudioTrackForDialCall mMotoDesktopManager is null");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.dialCallTrackCreated = created;
            } else {
                AudioManager audioManager = this.audioManager;
                int mode;
                try {
                    mode = audioManager.getMode();
                } catch (Exception e) {
                    MotoDesktopLog.debug("RFAudioUtils", "getAudioMode error return MODE_INVALID");
                    // Falls back to -2, which matches neither call mode, so a failure to read the
                    // mode leads to the mic path.
                    mode = -2;
                }
                // MODE_IN_COMMUNICATION or MODE_COMMUNICATION_REDIRECT
                if (mode == 3 || mode == 6) {
                    this.inIPCallRecording = true;
                    MotoDesktopCoreManager desktopManagerInstance = MotoDesktopCoreManager.getInstance(this.context);
                    int freq = this.freq;
                    int channelMask = this.channelMask;
                    try {
                        if (FeatureFlags.coreManagerSupported) {
                            IMotoDesktopManager motoDesktopManager = desktopManagerInstance.motoDesktopManager;
                            if (motoDesktopManager != null) {
                                created = motoDesktopManager.createAudioTrackForIpCall(freq, 2, channelMask);
                            } else {
                                MotoDesktopLog.debug("MotoDesktopCoreManager", "createAudioTrackForIpCall mMotoDesktopManager is null");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.ipCallTrackCreated = created;
                } else {
                    startMicTrack();
                }
            }
        }
        // Runs outside the lock, and only after one of the three track attempts has updated its
        // flags.
        updatePcRecordingState();
    }

    /**
     * Stops and releases any local AudioTrack, then releases each core-manager track whose flag is
     * set. The in-recording flags and the PC state are left unchanged.
     */
    public final void stopAudioTrack() {
        MotoDesktopLog.debug("RFAudioInput", "stopAudioTrack");
        synchronized (RFAudioInput.class) {
            if (this.audioTrack != null) {
                this.audioTrack.stop();
                this.audioTrack.release();
                this.audioTrack = null;
            }
            if (this.micTrackCreated) {
                // Each flag is cleared before the release call, so it stays cleared even if the
                // manager is missing or the release throws.
                this.micTrackCreated = false;
                MotoDesktopCoreManager desktopManagerInstance = MotoDesktopCoreManager.getInstance(this.context);
                try {
                    if (FeatureFlags.coreManagerSupported) {
                        IMotoDesktopManager motoDesktopManager = desktopManagerInstance.motoDesktopManager;
                        if (motoDesktopManager != null) {
                            motoDesktopManager.releaseAudioTrackForMic();
                        } else {
                            MotoDesktopLog.debug("MotoDesktopCoreManager", "releaseAudioTrackForMic mMotoDesktopManager is null");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (this.dialCallTrackCreated) {
                this.dialCallTrackCreated = false;
                MotoDesktopCoreManager desktopManagerInstance = MotoDesktopCoreManager.getInstance(this.context);
                try {
                    if (FeatureFlags.coreManagerSupported) {
                        IMotoDesktopManager motoDesktopManager = desktopManagerInstance.motoDesktopManager;
                        if (motoDesktopManager != null) {
                            motoDesktopManager.releaseAudioTrackForDialCall();
                        } else {
                            MotoDesktopLog.debug("MotoDesktopCoreManager", "releaseAudioTrackForDialCall mMotoDesktopManager is null");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (this.ipCallTrackCreated) {
                this.ipCallTrackCreated = false;
                MotoDesktopCoreManager desktopManagerInstance = MotoDesktopCoreManager.getInstance(this.context);
                try {
                    if (FeatureFlags.coreManagerSupported) {
                        IMotoDesktopManager motoDesktopManager = desktopManagerInstance.motoDesktopManager;
                        if (motoDesktopManager != null) {
                            motoDesktopManager.releaseAudioTrackForIpCall();
                        } else {
                            MotoDesktopLog.debug("MotoDesktopCoreManager", "releaseAudioTrackForIpCall mMotoDesktopManager is null");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reconciles pcRecordingState with the capture flags. For example, with inMicRecording true,
     * pcRecordingState false, the input open and a client present, it notifies true, sends a
     * resume carrying the input session id and sets the state to true; a second call then does
     * nothing.
     */
    public final void updatePcRecordingState() {
        StringBuilder message = new StringBuilder("sendAudioRecordingChangeToPC: mInMicRecording = ");
        message.append(this.inMicRecording);
        message.append(" mInIPCallRecording = ");
        message.append(this.inIPCallRecording);
        message.append(" mInDialCallRecording = ");
        message.append(this.inDialCallRecording);
        message.append(" mRFAudioInputSupport = ");
        message.append(this.rfAudioInputSupport);
        message.append(" mPCRecordingState = ");
        CommonUtils2.appendBooleanAndLog(message, "RFAudioInput", this.pcRecordingState);
        // When unsupported, any active PC recording is paused, whatever the capture flags say.
        if (!this.rfAudioInputSupport) {
            if (this.pcRecordingState) {
                RFAudioHelper.getInstance(this.context).sendInputPause();
                this.pcRecordingState = false;
                notifyPcRecording(false);
                return;
            }
            return;
        }
        if (this.inMicRecording || this.inIPCallRecording || this.inDialCallRecording) {
            if (!this.pcRecordingState) {
                // The listener is told true before the resume is attempted. It is told false again
                // below if the input is not open or there is no client, and pcRecordingState then
                // stays false.
                notifyPcRecording(true);
                RFAudioHelper helper = RFAudioHelper.getInstance(this.context);
                if (!helper.mInputIsOpen) {
                    MotoDesktopLog.warn("RFAudioHelper", "sendInputResume input not opened!");
                } else {
                    MotoDesktopLog.debug("RFAudioHelper", "sendInputResume");
                    RemoteClient remoteClient = helper.mRemoteClient;
                    if (remoteClient != null) {
                        RFAudioData.ResumeOrPauseData resumeData = new RFAudioData.ResumeOrPauseData();
                        resumeData.setSessionId(helper.mInputSessionId);
                        MotoDesktopLog.debug("RFAudioHelper", "sendInputResume CMD_INPUT_SEND_RESUME " + resumeData);
                        // Sets the service id on the helper's shared client object before the
                        // message is sent.
                        remoteClient.setServiceId(21);
                        RFAudioData audioData = new RFAudioData<>("1", 6);
                        audioData.setData(resumeData);
                        helper.mMessenger.sendSimple(remoteClient, audioData);
                        this.pcRecordingState = true;
                        return;
                    }
                    MotoDesktopLog.warn("RFAudioHelper", "sendInputResume remoteClient is null!");
                }
                notifyPcRecording(false);
            }
            return;
        }
        // No capture is active, so a pause is sent only if the PC was told to record.
        if (this.pcRecordingState) {
            RFAudioHelper.getInstance(this.context).sendInputPause();
            this.pcRecordingState = false;
            notifyPcRecording(false);
        }
    }

    /**
     * Does nothing without a session handle; otherwise the state change is posted to the manager's
     * main handler rather than run on the caller's thread.
     */
    public final void notifyPcRecording(boolean recording) {
        ConfigCallback configCallback = this.sessionHandle;
        if (configCallback != null) {
            RFAudioManager rFAudioManager = (RFAudioManager) configCallback.target;
            rFAudioManager.mainHandler.post(new SwitchRunnable(10, recording, configCallback));
        }
    }

    /**
     * Type 0 checks the mic flag, 1 the dial-call flag and 2 the IP-call flag; any other value
     * returns at once. If the checked flag is clear, every track is torn down and a new kind is
     * chosen from the current mode, which may differ from the type asked for. For example, type 1
     * with only the mic track created releases the mic track and then starts whichever track the
     * current mode selects.
     */
    public static void resumeTrack(RFAudioInput rFAudioInput, int trackType) {
        if (trackType != 0) {
            if (trackType != 1) {
                if (trackType != 2) {
                    return;
                }
                if (rFAudioInput.ipCallTrackCreated) {
                    return;
                }
            } else if (rFAudioInput.dialCallTrackCreated) {
                return;
            }
        } else if (rFAudioInput.micTrackCreated) {
            return;
        }
        rFAudioInput.stopAudioTrack();
        rFAudioInput.startAudioTrack();
    }
}
