package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;

/**
 * Holds the views of the debug Media screen, fragment_dbg_media (MediaFragment binds them with
 * ViewBindings.findChildViewById; the dbg_menus container is checked there but not kept). Every
 * field is set once in the constructor.
 */
public final class MediaDebugBinding {
    public final FrameLayout root;
    public final Switch pcAudioCaptureDump;
    public final Switch pcAudioPlayoutDump;
    public final Switch pcVideoDump;
    public final Switch audioInputDump;
    public final Switch audioOutputDump;
    public final Button cleanAudioDump;
    public final Button cleanVideoDump;
    public final Switch enableH265;
    public final Switch logWebrtc;
    public final Button videoBitRateSet;
    public final Button videoBitRateSetDefault;
    public final Switch videoCodecDump;
    public final Switch videoDump;
    public final Switch videoFullDump;
    public final EditText videoMaxBitRateValues;
    public final EditText videoMinBitRateValues;
    public final Switch webrtcInternalAudio;

    public MediaDebugBinding(FrameLayout root, Switch pcAudioCaptureDump, Switch pcAudioPlayoutDump, Switch pcVideoDump, Switch audioInputDump, Switch audioOutputDump, Button cleanAudioDump, Button cleanVideoDump, Switch enableH265, Switch logWebrtc, Button videoBitRateSet, Button videoBitRateSetDefault, Switch videoCodecDump, Switch videoDump, Switch videoFullDump, EditText videoMaxBitRateValues, EditText videoMinBitRateValues, Switch webrtcInternalAudio) {
        this.root = root;
        this.pcAudioCaptureDump = pcAudioCaptureDump;
        this.pcAudioPlayoutDump = pcAudioPlayoutDump;
        this.pcVideoDump = pcVideoDump;
        this.audioInputDump = audioInputDump;
        this.audioOutputDump = audioOutputDump;
        this.cleanAudioDump = cleanAudioDump;
        this.cleanVideoDump = cleanVideoDump;
        this.enableH265 = enableH265;
        this.logWebrtc = logWebrtc;
        this.videoBitRateSet = videoBitRateSet;
        this.videoBitRateSetDefault = videoBitRateSetDefault;
        this.videoCodecDump = videoCodecDump;
        this.videoDump = videoDump;
        this.videoFullDump = videoFullDump;
        this.videoMaxBitRateValues = videoMaxBitRateValues;
        this.videoMinBitRateValues = videoMinBitRateValues;
        this.webrtcInternalAudio = webrtcInternalAudio;
    }

    public View getRoot() {
        return this.root;
    }
}
