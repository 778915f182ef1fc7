package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.motorola.readyfor.webcam.AutoFitTextureView;

/**
 * Holds the views of the webcam screen's layout; WebcamFragment looks each one up and passes it in
 * (toolbarImageLayout is the bound device-toolbar include).
 */
public final class WebcamBinding {
    public final RelativeLayout root;
    public final TextView deviceNameTv;
    public final ImageFilterView facingSwitch;
    public final ImageView lightImg;
    public final LinearLayout lightLyt;
    public final TextView lightTv;
    public final ImageView retriggerEdu;
    public final SeekBar seekBarCamZoom;
    public final RelativeLayout switchLyt;
    public final BleScanController toolbarImageLayout;
    public final LinearLayout webcamContent;
    public final ImageFilterView webcamSwitch;
    public final AutoFitTextureView webcamTexture;
    public final RelativeLayout webcamTitle;
    public final ImageView webcamTitleBack;
    public final TextView webcamTitleTv;
    public final LinearLayout webcamToolAdvCameraSelect;
    public final LinearLayout webcamToolGrouping;
    public final LinearLayout webcamTools;
    public final LinearLayout zoomAndLightLyt;
    public final TextView zoomDoneBtn;
    public final ImageView zoomImg;
    public final LinearLayout zoomLyt;
    public final TextView zoomTv;

    public WebcamBinding(RelativeLayout root, TextView deviceNameTv, ImageFilterView facingSwitch, ImageView lightImg, LinearLayout lightLyt, TextView lightTv, ImageView retriggerEdu, SeekBar seekBarCamZoom, RelativeLayout switchLyt, BleScanController toolbarImageLayout, LinearLayout webcamContent, ImageFilterView webcamSwitch, AutoFitTextureView webcamTexture, RelativeLayout webcamTitle, ImageView webcamTitleBack, TextView webcamTitleTv, LinearLayout webcamToolAdvCameraSelect, LinearLayout webcamToolGrouping, LinearLayout webcamTools, LinearLayout zoomAndLightLyt, TextView zoomDoneBtn, ImageView zoomImg, LinearLayout zoomLyt, TextView zoomTv) {
        this.root = root;
        this.deviceNameTv = deviceNameTv;
        this.facingSwitch = facingSwitch;
        this.lightImg = lightImg;
        this.lightLyt = lightLyt;
        this.lightTv = lightTv;
        this.retriggerEdu = retriggerEdu;
        this.seekBarCamZoom = seekBarCamZoom;
        this.switchLyt = switchLyt;
        this.toolbarImageLayout = toolbarImageLayout;
        this.webcamContent = webcamContent;
        this.webcamSwitch = webcamSwitch;
        this.webcamTexture = webcamTexture;
        this.webcamTitle = webcamTitle;
        this.webcamTitleBack = webcamTitleBack;
        this.webcamTitleTv = webcamTitleTv;
        this.webcamToolAdvCameraSelect = webcamToolAdvCameraSelect;
        this.webcamToolGrouping = webcamToolGrouping;
        this.webcamTools = webcamTools;
        this.zoomAndLightLyt = zoomAndLightLyt;
        this.zoomDoneBtn = zoomDoneBtn;
        this.zoomImg = zoomImg;
        this.zoomLyt = zoomLyt;
        this.zoomTv = zoomTv;
    }
}
