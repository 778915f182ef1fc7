package com.motorola.mobiledesktop.databinding;

import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of the CameraX webcam screen (com.motorola.mobiledesktop.webcam.WebcamActivity,
 * layout activity_webcam) that the screen keeps: the preview, the tool groups and panels, the zoom
 * bar and the licence page.
 */
public final class WebcamBinding {
    public final ConstraintLayout root;
    public final PreviewView previewView;
    public final SeekBar seekBarCamSelect;
    public final SeekBar seekBarCamZoom;
    public final TextView textViewAdvCamSelect;
    public final TextView textViewAdvCamSelectValue;
    public final TextView textViewFacing;
    public final TextView textViewTorch;
    public final CloseViewBinding cameraSelectClose;
    public final ImageButton webcamFacing;
    public final ImageButton webcamMoreSettings;
    public final ConstraintLayout webcamOssTextGroup;
    public final ImageButton webcamSelect;
    public final ConstraintLayout webcamToolAdvCameraSelect;
    public final ConstraintLayout webcamToolAdvSubTracking;
    public final ConstraintLayout webcamToolBackgroundEffect;
    public final ConstraintLayout webcamToolGroupFacingCamera;
    public final ConstraintLayout webcamToolGroupMoreSettings;
    public final ConstraintLayout webcamToolGroupMuteCamera;
    public final ConstraintLayout webcamToolGroupSelectCamera;
    public final ConstraintLayout webcamToolGroupSubjectTracking;
    public final ConstraintLayout webcamToolGroupTorch;
    public final ConstraintLayout webcamToolGrouping;
    public final Flow webcamToolGroupingFlow;
    public final ConstraintLayout webcamToolMoreSettings;
    public final CloseViewBinding toolMoreSettingsClose;
    public final ConstraintLayout webcamTools;
    public final ImageButton webcamTorch;
    public final WebView webviewOssLicense;

    public WebcamBinding(ConstraintLayout root, PreviewView previewView, SeekBar seekBarCamSelect,
            SeekBar seekBarCamZoom, TextView textViewAdvCamSelect, TextView textViewAdvCamSelectValue,
            TextView textViewFacing, TextView textViewTorch, CloseViewBinding cameraSelectClose,
            ImageButton webcamFacing, ImageButton webcamMoreSettings, ConstraintLayout webcamOssTextGroup,
            ImageButton webcamSelect, ConstraintLayout webcamToolAdvCameraSelect,
            ConstraintLayout webcamToolAdvSubTracking, ConstraintLayout webcamToolBackgroundEffect,
            ConstraintLayout webcamToolGroupFacingCamera, ConstraintLayout webcamToolGroupMoreSettings,
            ConstraintLayout webcamToolGroupMuteCamera, ConstraintLayout webcamToolGroupSelectCamera,
            ConstraintLayout webcamToolGroupSubjectTracking, ConstraintLayout webcamToolGroupTorch,
            ConstraintLayout webcamToolGrouping, Flow webcamToolGroupingFlow,
            ConstraintLayout webcamToolMoreSettings, CloseViewBinding toolMoreSettingsClose,
            ConstraintLayout webcamTools, ImageButton webcamTorch, WebView webviewOssLicense) {
        this.root = root;
        this.previewView = previewView;
        this.seekBarCamSelect = seekBarCamSelect;
        this.seekBarCamZoom = seekBarCamZoom;
        this.textViewAdvCamSelect = textViewAdvCamSelect;
        this.textViewAdvCamSelectValue = textViewAdvCamSelectValue;
        this.textViewFacing = textViewFacing;
        this.textViewTorch = textViewTorch;
        this.cameraSelectClose = cameraSelectClose;
        this.webcamFacing = webcamFacing;
        this.webcamMoreSettings = webcamMoreSettings;
        this.webcamOssTextGroup = webcamOssTextGroup;
        this.webcamSelect = webcamSelect;
        this.webcamToolAdvCameraSelect = webcamToolAdvCameraSelect;
        this.webcamToolAdvSubTracking = webcamToolAdvSubTracking;
        this.webcamToolBackgroundEffect = webcamToolBackgroundEffect;
        this.webcamToolGroupFacingCamera = webcamToolGroupFacingCamera;
        this.webcamToolGroupMoreSettings = webcamToolGroupMoreSettings;
        this.webcamToolGroupMuteCamera = webcamToolGroupMuteCamera;
        this.webcamToolGroupSelectCamera = webcamToolGroupSelectCamera;
        this.webcamToolGroupSubjectTracking = webcamToolGroupSubjectTracking;
        this.webcamToolGroupTorch = webcamToolGroupTorch;
        this.webcamToolGrouping = webcamToolGrouping;
        this.webcamToolGroupingFlow = webcamToolGroupingFlow;
        this.webcamToolMoreSettings = webcamToolMoreSettings;
        this.toolMoreSettingsClose = toolMoreSettingsClose;
        this.webcamTools = webcamTools;
        this.webcamTorch = webcamTorch;
        this.webviewOssLicense = webviewOssLicense;
    }
}
