package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.readyfor.webcam.AutoFitTextureView;

/**
 * Holds the views of the external-display (CLI) webcam layout inside activity_webcam: preview,
 * tool groups, zoom and light controls. WebcamActivity looks every view up itself and passes
 * them in.
 */
public final class WebcamToolsBinding {
    public final RelativeLayout root;
    public final ImageView lightImg;
    public final LinearLayout lightLyt;
    public final TextView lightTv;
    public final SeekBar seekBarCamZoom;
    public final ConstraintLayout contentLayout;
    public final AutoFitTextureView webcamTexture;
    public final ConstraintLayout advCameraZoom;
    public final ConstraintLayout toolGroupTorch;
    public final ConstraintLayout toolGroupZoom;
    public final ConstraintLayout toolGrouping;
    public final SimpleViewBinding zoomDoneBtn;
    public final ImageView zoomImg;
    public final LinearLayout zoomLyt;
    public final TextView zoomTv;

    public WebcamToolsBinding(RelativeLayout root, ImageView lightImg, LinearLayout lightLyt, TextView lightTv,
            SeekBar seekBarCamZoom, ConstraintLayout contentLayout, AutoFitTextureView webcamTexture,
            ConstraintLayout advCameraZoom, ConstraintLayout toolGroupTorch, ConstraintLayout toolGroupZoom,
            ConstraintLayout toolGrouping, SimpleViewBinding zoomDoneBtn, ImageView zoomImg, LinearLayout zoomLyt,
            TextView zoomTv) {
        this.root = root;
        this.lightImg = lightImg;
        this.lightLyt = lightLyt;
        this.lightTv = lightTv;
        this.seekBarCamZoom = seekBarCamZoom;
        this.contentLayout = contentLayout;
        this.webcamTexture = webcamTexture;
        this.advCameraZoom = advCameraZoom;
        this.toolGroupTorch = toolGroupTorch;
        this.toolGroupZoom = toolGroupZoom;
        this.toolGrouping = toolGrouping;
        this.zoomDoneBtn = zoomDoneBtn;
        this.zoomImg = zoomImg;
        this.zoomLyt = zoomLyt;
        this.zoomTv = zoomTv;
    }

    public RelativeLayout getRoot() {
        return this.root;
    }
}
