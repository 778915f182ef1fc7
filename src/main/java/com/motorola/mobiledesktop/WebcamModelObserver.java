package com.motorola.mobiledesktop;

import com.motorola.readyfor.webcam.WebcamActivity;

/**
 * WebcamActivity.modelObserver. The activity builds it with itself and nothing in the tree
 * registers or calls it (every WebcamModel LiveData is observed by WebcamLiveDataObserver kinds
 * 0-6), so only the owner it is given is kept: the plainest form the one caller implies.
 */
public final class WebcamModelObserver {
    public final WebcamActivity activity;

    public WebcamModelObserver(WebcamActivity activity) {
        this.activity = activity;
    }
}
