/*
 * Debug screen that toggles a set of static MotoDesktopLog flags with switches and offers buttons
 * for bit rate settings and dump cleanup. onCreateView binds every view by hand, sets each switch
 * from its flag and then attaches a ChangeListener2. The public static on...Changed methods
 * forward a switch change to a private apply method. That method writes the flag only when the
 * user pressed the switch, then logs the new value. Because the flags are static, a change
 * outlives this fragment and is read back by the next onCreateView.
 */
package com.motorola.mobiledesktop.dbg.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.ChangeListener2;
import com.motorola.mobiledesktop.MediaDebugBinding;
import com.motorola.mobiledesktop.MediaDumpClickListener;
import com.motorola.mobiledesktop.MediaVideoFormatListener;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SmartConnectDebug;
import androidx.viewbinding.ViewBindings;

import java.util.Arrays;
import java.util.List;

public class MediaFragment extends Fragment {
    private static final String TAG = "MediaFragment";
    /**
     * Video formats in a fixed order: NONE, video/avc, video/hevc. Arrays.asList gives a
     * fixed-size list, so add or remove throws UnsupportedOperationException, while set still
     * works.
     */
    public List<String> mSupportedVideoFormat;
    public MediaDebugBinding mBinding;
    /**
     * Item-selection handler built once per fragment instance in the constructor, before any view
     * exists.
     */
    AdapterView.OnItemSelectedListener mVideoFormatHandler;

    public MediaFragment() {
        // Both fields are filled in the constructor, so they are ready before onCreateView and are
        // not rebuilt when the view is recreated.
        mSupportedVideoFormat = Arrays.asList("NONE", "video/avc", "video/hevc");
        mVideoFormatHandler = new MediaVideoFormatListener(this, 3);
    }

    /**
     * Each public static on...Changed method has the parameters of
     * CompoundButton.OnCheckedChangeListener.onCheckedChanged and only forwards the button and its
     * new state to the matching private apply method.
     */
    public static void onWebrtcAudioOutputDumpChanged(CompoundButton compoundButton, boolean z) {
        applyWebrtcAudioOutputDump(compoundButton, z);
    }

    /**
     * Forwards to applyWebrtcAudioInputDump, which writes enableError.
     */
    public static void onWebrtcAudioInputDumpChanged(CompoundButton compoundButton, boolean z) {
        applyWebrtcAudioInputDump(compoundButton, z);
    }

    /**
     * Forwards to applyEncFullDump, which writes enableWarn.
     */
    public static void onEncFullDumpChanged(CompoundButton compoundButton, boolean z) {
        applyEncFullDump(compoundButton, z);
    }

    /**
     * Forwards to applyLogWebrtc, which writes enableDebugDetail.
     */
    public static void onLogWebrtcChanged(CompoundButton compoundButton, boolean z) {
        applyLogWebrtc(compoundButton, z);
    }

    /**
     * Forwards to applyWebrtcVideoCodecDump, which writes enableStats.
     */
    public static void onWebrtcVideoCodecDumpChanged(CompoundButton compoundButton, boolean z) {
        applyWebrtcVideoCodecDump(compoundButton, z);
    }

    /**
     * Forwards to applyPcAudioPlayoutDump, which writes enableMetrics.
     */
    public static void onPcAudioPlayoutDumpChanged(CompoundButton compoundButton, boolean z) {
        applyPcAudioPlayoutDump(compoundButton, z);
    }

    /**
     * Forwards to applyVideoEncDump, which writes enableVerbose.
     */
    public static void onVideoEncDumpChanged(CompoundButton compoundButton, boolean z) {
        applyVideoEncDump(compoundButton, z);
    }

    /**
     * Every apply method follows one pattern. It returns at once unless the switch is pressed, so
     * a toggle made by setChecked in code never writes the flag. Only a change made while the user
     * presses the switch writes a static MotoDesktopLog field and logs the label with the new
     * value. This one writes enableDebugDetail, which onCreateView reads into the logWebrtc
     * switch.
     */
    private static void applyLogWebrtc(CompoundButton compoundButton, boolean value) {
        // isPressed is true only while a touch holds the switch, so a state change from code, such
        // as restored view state, returns here unchanged.
        if (!compoundButton.isPressed()) {
            return;
        }
        // A static field, so the value is shared process-wide and survives this fragment's view
        // being destroyed.
        MotoDesktopLog.enableDebugDetail = value;
        // Passes the label, the tag "MediaFragment" and the new value to MiscUtils.logConcatBool.
        MiscUtils.logConcatBool("debug sDEBUG_LOG_WEBRTC: ", "MediaFragment", value);
    }

    /**
     * Writes enableLogcat, the same flag onCreateView reads into the enableH265 switch.
     */
    private static void applyEnableH265(CompoundButton compoundButton, boolean value) {
        if (!compoundButton.isPressed()) {
            return;
        }
        MotoDesktopLog.enableLogcat = value;
        MiscUtils.logConcatBool("debug sDEBUG_WEBRTC_ENABLE_H265: ", "MediaFragment", value);
    }

    /**
     * Writes enableDump, the flag read back into the pcVideoDump switch.
     */
    private static void applyPcVideoDump(CompoundButton compoundButton, boolean value) {
        if (!compoundButton.isPressed()) {
            return;
        }
        MotoDesktopLog.enableDump = value;
        MiscUtils.logConcatBool("debug sDEBUG_PC_VIDEO_DUMP: ", "MediaFragment", value);
    }

    /**
     * Writes enableVerbose, the flag read back into the videoDump switch.
     */
    private static void applyVideoEncDump(CompoundButton compoundButton, boolean value) {
        if (!compoundButton.isPressed()) {
            return;
        }
        MotoDesktopLog.enableVerbose = value;
        MiscUtils.logConcatBool("debug sDEBUG_VIDEO_ENC_DUMP: ", "MediaFragment", value);
    }

    /**
     * Writes enableWarn, the flag read back into the videoFullDump switch.
     */
    private static void applyEncFullDump(CompoundButton compoundButton, boolean value) {
        if (!compoundButton.isPressed()) {
            return;
        }
        MotoDesktopLog.enableWarn = value;
        MiscUtils.logConcatBool("debug sDEBUG_ENC_FULL_DUMP: ", "MediaFragment", value);
    }

    /**
     * Writes enableStats, the flag read back into the videoCodecDump switch.
     */
    private static void applyWebrtcVideoCodecDump(CompoundButton compoundButton, boolean value) {
        if (!compoundButton.isPressed()) {
            return;
        }
        MotoDesktopLog.enableStats = value;
        MiscUtils.logConcatBool("debug sDEBUG_WEBRTC_VIDEO_CODEC_DUMP: ", "MediaFragment", value);
    }

    /**
     * Writes enableError, the flag read back into the audioInputDump switch.
     */
    private static void applyWebrtcAudioInputDump(CompoundButton compoundButton, boolean value) {
        if (!compoundButton.isPressed()) {
            return;
        }
        MotoDesktopLog.enableError = value;
        MiscUtils.logConcatBool("debug sDEBUG_WEBRTC_AUDIO_INPUT_DUMP: ", "MediaFragment", value);
    }

    /**
     * Writes enableInfo, the flag read back into the audioOutputDump switch.
     */
    private static void applyWebrtcAudioOutputDump(CompoundButton compoundButton, boolean value) {
        if (!compoundButton.isPressed()) {
            return;
        }
        MotoDesktopLog.enableInfo = value;
        MiscUtils.logConcatBool("debug sDEBUG_WEBRTC_AUDIO_OUTPUT_DUMP: ", "MediaFragment", value);
    }

    /**
     * Writes enableTrace, the flag read back into the webrtcInternalAudio switch.
     */
    private static void applyWebrtcInternalAudio(CompoundButton compoundButton, boolean value) {
        if (!compoundButton.isPressed()) {
            return;
        }
        MotoDesktopLog.enableTrace = value;
        MiscUtils.logConcatBool("debug sDEBUG_WEBRTC_INTERNAL_AUDIO: ", "MediaFragment", value);
    }

    /**
     * Writes enableMetrics, the flag read back into the pcAudioPlayoutDump switch.
     */
    private static void applyPcAudioPlayoutDump(CompoundButton compoundButton, boolean value) {
        if (!compoundButton.isPressed()) {
            return;
        }
        MotoDesktopLog.enableMetrics = value;
        MiscUtils.logConcatBool("debug sDEBUG_PC_AUDIO_PLAYOUT_DUMP: ", "MediaFragment", value);
    }

    /**
     * Writes enableTiming, the flag read back into the pcAudioCaptureDump switch.
     */
    private static void applyPcAudioCaptureDump(CompoundButton compoundButton, boolean value) {
        if (!compoundButton.isPressed()) {
            return;
        }
        MotoDesktopLog.enableTiming = value;
        MiscUtils.logConcatBool("debug sDEBUG_PC_AUDIO_CAPTURE_DUMP: ", "MediaFragment", value);
    }

    /**
     * Forwards to applyPcVideoDump, which writes enableDump.
     */
    public static void onPcVideoDumpChanged(CompoundButton compoundButton, boolean z) {
        applyPcVideoDump(compoundButton, z);
    }

    /**
     * Forwards to applyEnableH265, which writes enableLogcat.
     */
    public static void onEnableH265Changed(CompoundButton compoundButton, boolean z) {
        applyEnableH265(compoundButton, z);
    }

    /**
     * Stores param1 under the argument key "text". Fragment arguments are kept by the framework
     * when the fragment is recreated, which constructor parameters are not.
     */
    public static MediaFragment newInstance(String param1) {
        android.os.Bundle args = new android.os.Bundle();
        args.putString("text", param1);
        MediaFragment fragment = new MediaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Forwards to applyPcAudioCaptureDump, which writes enableTiming.
     */
    public static void onPcAudioCaptureDumpChanged(CompoundButton compoundButton, boolean z) {
        applyPcAudioCaptureDump(compoundButton, z);
    }

    /**
     * Forwards to applyWebrtcInternalAudio, which writes enableTrace.
     */
    public static void onWebrtcInternalAudioChanged(CompoundButton compoundButton, boolean z) {
        applyWebrtcInternalAudio(compoundButton, z);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The root is later cast to FrameLayout for the binding, so the
        // layout's root element must be one, or a ClassCastException follows.
        View rootView = inflater.inflate(R.layout.fragment_dbg_media, null, false);
        // Views are fetched one by one in a fixed nesting. id always holds the ID being looked up,
        // so the first missing view ends the chain and its name goes into the exception at the
        // end.
        int id = R.id.PC_audio_capture_dump;
        Switch PC_audio_capture_dump = (Switch) ViewBindings.findChildViewById(rootView, id);
        if (PC_audio_capture_dump != null) {
            id = R.id.PC_audio_playout_dump;
            Switch PC_audio_playout_dump = (Switch) ViewBindings.findChildViewById(rootView, id);
            if (PC_audio_playout_dump != null) {
                id = R.id.PC_video_dump;
                Switch PC_video_dump = (Switch) ViewBindings.findChildViewById(rootView, id);
                if (PC_video_dump != null) {
                    id = R.id.audio_input_dump;
                    Switch audio_input_dump = (Switch) ViewBindings.findChildViewById(rootView, id);
                    if (audio_input_dump != null) {
                        id = R.id.audio_output_dump;
                        Switch audio_output_dump = (Switch) ViewBindings.findChildViewById(rootView, id);
                        if (audio_output_dump != null) {
                            id = R.id.clean_audio_dump;
                            Button clean_audio_dump = (Button) ViewBindings.findChildViewById(rootView, id);
                            if (clean_audio_dump != null) {
                                id = R.id.clean_video_dump;
                                Button clean_video_dump = (Button) ViewBindings.findChildViewById(rootView, id);
                                if (clean_video_dump != null) {
                                    id = R.id.dbg_menus;
                                    // dbg_menus must be present for the chain to continue, even
                                    // though it is not among the views passed to
                                    // MediaDebugBinding.
                                    LinearLayout dbg_menus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (dbg_menus != null) {
                                        id = R.id.enableH265;
                                        Switch enableH265 = (Switch) ViewBindings.findChildViewById(rootView, id);
                                        if (enableH265 != null) {
                                            id = R.id.log_webrtc;
                                            Switch log_webrtc = (Switch) ViewBindings.findChildViewById(rootView, id);
                                            if (log_webrtc != null) {
                                                id = R.id.video_bit_rate_set;
                                                Button video_bit_rate_set = (Button) ViewBindings.findChildViewById(rootView, id);
                                                if (video_bit_rate_set != null) {
                                                    id = R.id.video_bit_rate_set_default;
                                                    Button video_bit_rate_set_default = (Button) ViewBindings.findChildViewById(rootView, id);
                                                    if (video_bit_rate_set_default != null) {
                                                        id = R.id.video_codec_dump;
                                                        Switch video_codec_dump = (Switch) ViewBindings.findChildViewById(rootView, id);
                                                        if (video_codec_dump != null) {
                                                            id = R.id.video_dump;
                                                            Switch video_dump = (Switch) ViewBindings.findChildViewById(rootView, id);
                                                            if (video_dump != null) {
                                                                id = R.id.video_full_dump;
                                                                Switch video_full_dump = (Switch) ViewBindings.findChildViewById(rootView, id);
                                                                if (video_full_dump != null) {
                                                                    id = R.id.video_max_bit_rate_values;
                                                                    EditText video_max_bit_rate_values = (EditText) ViewBindings.findChildViewById(rootView, id);
                                                                    if (video_max_bit_rate_values != null) {
                                                                        id = R.id.video_min_bit_rate_values;
                                                                        EditText video_min_bit_rate_values = (EditText) ViewBindings.findChildViewById(rootView, id);
                                                                        if (video_min_bit_rate_values != null) {
                                                                            id = R.id.webrtc_internal_audio;
                                                                            Switch webrtc_internal_audio = (Switch) ViewBindings.findChildViewById(rootView, id);
                                                                            if (webrtc_internal_audio != null) {
                                                                                // The argument order must match the
                                                                                // MediaDebugBinding constructor; swapping two
                                                                                // Switches, two Buttons or two EditTexts here would
                                                                                // still compile but bind the wrong views.
                                                                                this.mBinding = new MediaDebugBinding((FrameLayout) rootView, PC_audio_capture_dump, PC_audio_playout_dump, PC_video_dump, audio_input_dump, audio_output_dump, clean_audio_dump, clean_video_dump, enableH265, log_webrtc, video_bit_rate_set, video_bit_rate_set_default, video_codec_dump, video_dump, video_full_dump, video_max_bit_rate_values, video_min_bit_rate_values, webrtc_internal_audio);
                                                                                MediaDebugBinding mediaDebugBinding = this.mBinding;
                                                                                // Each switch is set from its flag before its
                                                                                // listener is attached, so this first setChecked
                                                                                // triggers no listener and cannot write the flag
                                                                                // back. Each flag read here must stay the one its
                                                                                // apply method writes, or the switch would show a
                                                                                // different state from the one it sets. Each switch
                                                                                // gets a ChangeListener2 with its own code.
                                                                                Switch switchLogWebrtc = mediaDebugBinding.logWebrtc;
                                                                                switchLogWebrtc.setChecked(MotoDesktopLog.enableDebugDetail);
                                                                                mediaDebugBinding.logWebrtc.setOnCheckedChangeListener(new ChangeListener2(8));
                                                                                mediaDebugBinding.enableH265.setChecked(MotoDesktopLog.enableLogcat);
                                                                                mediaDebugBinding.enableH265.setOnCheckedChangeListener(new ChangeListener2(11));
                                                                                mediaDebugBinding.videoDump.setChecked(MotoDesktopLog.enableVerbose);
                                                                                mediaDebugBinding.videoDump.setOnCheckedChangeListener(new ChangeListener2(12));
                                                                                mediaDebugBinding.videoFullDump.setChecked(MotoDesktopLog.enableWarn);
                                                                                mediaDebugBinding.videoFullDump.setOnCheckedChangeListener(new ChangeListener2(13));
                                                                                mediaDebugBinding.videoCodecDump.setChecked(MotoDesktopLog.enableStats);
                                                                                mediaDebugBinding.videoCodecDump.setOnCheckedChangeListener(new ChangeListener2(14));
                                                                                // The bit rate controls are wired only when
                                                                                // debugging is enabled. Otherwise the two buttons
                                                                                // and both input fields are hidden with View.GONE,
                                                                                // so they take no layout space.
                                                                                if (SmartConnectDebug.debugEnabled) {
                                                                                    // MediaDumpClickListener codes: 0 for the set button
                                                                                    // and 1 for the set-default button; 2 and 3 go to
                                                                                    // the two clean buttons further down.
                                                                                    mediaDebugBinding.videoBitRateSet.setOnClickListener(new MediaDumpClickListener(this, 0));
                                                                                    mediaDebugBinding.videoBitRateSetDefault.setOnClickListener(new MediaDumpClickListener(this, 1));
                                                                                } else {
                                                                                    mediaDebugBinding.videoBitRateSet.setVisibility(View.GONE);
                                                                                    mediaDebugBinding.videoBitRateSetDefault.setVisibility(View.GONE);
                                                                                    mediaDebugBinding.videoMaxBitRateValues.setVisibility(View.GONE);
                                                                                    mediaDebugBinding.videoMinBitRateValues.setVisibility(View.GONE);
                                                                                }
                                                                                // The clean video dump button is wired whatever the
                                                                                // debug setting, and so is the clean audio dump
                                                                                // button below.
                                                                                mediaDebugBinding.cleanVideoDump.setOnClickListener(new MediaDumpClickListener(this, 2));
                                                                                mediaDebugBinding.audioInputDump.setChecked(MotoDesktopLog.enableError);
                                                                                mediaDebugBinding.audioInputDump.setOnCheckedChangeListener(new ChangeListener2(15));
                                                                                mediaDebugBinding.audioOutputDump.setChecked(MotoDesktopLog.enableInfo);
                                                                                mediaDebugBinding.audioOutputDump.setOnCheckedChangeListener(new ChangeListener2(16));
                                                                                mediaDebugBinding.webrtcInternalAudio.setChecked(MotoDesktopLog.enableTrace);
                                                                                mediaDebugBinding.webrtcInternalAudio.setOnCheckedChangeListener(new ChangeListener2(17));
                                                                                mediaDebugBinding.cleanAudioDump.setOnClickListener(new MediaDumpClickListener(this, 3));
                                                                                mediaDebugBinding.pcAudioPlayoutDump.setChecked(MotoDesktopLog.enableMetrics);
                                                                                mediaDebugBinding.pcAudioPlayoutDump.setOnCheckedChangeListener(new ChangeListener2(18));
                                                                                mediaDebugBinding.pcAudioCaptureDump.setChecked(MotoDesktopLog.enableTiming);
                                                                                // The last two switches follow the same order: set
                                                                                // the checked state from the flag first, then attach
                                                                                // the listener.
                                                                                mediaDebugBinding.pcAudioCaptureDump.setOnCheckedChangeListener(new ChangeListener2(9));
                                                                                mediaDebugBinding.pcVideoDump.setChecked(MotoDesktopLog.enableDump);
                                                                                mediaDebugBinding.pcVideoDump.setOnCheckedChangeListener(new ChangeListener2(10));
                                                                                // Returns the binding's root, the same view inflated
                                                                                // above.
                                                                                return this.mBinding.root;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing. getResourceName gives the full name in
        // package:id/entry form; for example, a layout lacking webrtc_internal_audio throws with
        // that name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive; the
        // next onCreateView builds a new one.
        this.mBinding = null;
    }
}
