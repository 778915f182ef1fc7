package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.motorola.readyfor.webcam.AutoFitTextureView;

/**
 * Holds the views of the phone-screen webcam layout (mainView inside activity_webcam).
 * WebcamActivity looks every view up itself and passes them in; root and mainView are the same
 * RelativeLayout.
 */
public final class WebcamMainBinding {
    public final RelativeLayout root;
    public final TextView deviceNameTv;
    public final ImageFilterView facingSwitch;
    public final ImageView lightImg;
    public final LinearLayout lightLyt;
    public final TextView lightTv;
    public final LinearLayout qsDetailLl;
    public final ImageView retriggerEdu;
    public final SeekBar seekBarCamZoom;
    public final RelativeLayout switchLyt;
    public final BleScanController toolbarImageLayout;
    public final RelativeLayout mainView;
    public final LinearLayout webcamContent;
    public final ImageFilterView webcamSwitch;
    public final AutoFitTextureView webcamTexture;
    public final RelativeLayout webcamTitle;
    public final ImageView webcamTitleBack;
    public final TextView webcamTitleTv;
    public final LinearLayout advCameraSelect;
    public final LinearLayout toolGrouping;
    public final LinearLayout webcamTools;
    public final LinearLayout zoomAndLightLyt;
    public final TextView zoomDoneBtn;
    public final ImageView zoomImg;
    public final LinearLayout zoomLyt;
    public final TextView zoomTv;

    public WebcamMainBinding(RelativeLayout root, TextView deviceNameTv, ImageFilterView facingSwitch, ImageView lightImg,
            LinearLayout lightLyt, TextView lightTv, LinearLayout qsDetailLl, ImageView retriggerEdu,
            SeekBar seekBarCamZoom, RelativeLayout switchLyt, BleScanController toolbarImageLayout, RelativeLayout mainView,
            LinearLayout webcamContent, ImageFilterView webcamSwitch, AutoFitTextureView webcamTexture, RelativeLayout webcamTitle,
            ImageView webcamTitleBack, TextView webcamTitleTv, LinearLayout advCameraSelect, LinearLayout toolGrouping,
            LinearLayout webcamTools, LinearLayout zoomAndLightLyt, TextView zoomDoneBtn, ImageView zoomImg,
            LinearLayout zoomLyt, TextView zoomTv) {
        this.root = root;
        this.deviceNameTv = deviceNameTv;
        this.facingSwitch = facingSwitch;
        this.lightImg = lightImg;
        this.lightLyt = lightLyt;
        this.lightTv = lightTv;
        this.qsDetailLl = qsDetailLl;
        this.retriggerEdu = retriggerEdu;
        this.seekBarCamZoom = seekBarCamZoom;
        this.switchLyt = switchLyt;
        this.toolbarImageLayout = toolbarImageLayout;
        this.mainView = mainView;
        this.webcamContent = webcamContent;
        this.webcamSwitch = webcamSwitch;
        this.webcamTexture = webcamTexture;
        this.webcamTitle = webcamTitle;
        this.webcamTitleBack = webcamTitleBack;
        this.webcamTitleTv = webcamTitleTv;
        this.advCameraSelect = advCameraSelect;
        this.toolGrouping = toolGrouping;
        this.webcamTools = webcamTools;
        this.zoomAndLightLyt = zoomAndLightLyt;
        this.zoomDoneBtn = zoomDoneBtn;
        this.zoomImg = zoomImg;
        this.zoomLyt = zoomLyt;
        this.zoomTv = zoomTv;
    }

    public RelativeLayout getRoot() {
        return this.root;
    }
}
