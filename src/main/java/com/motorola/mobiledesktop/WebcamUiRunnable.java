package com.motorola.mobiledesktop;

import com.motorola.readyfor.webcam.WebcamActivity;

/**
 * UI-thread work of WebcamActivity. Kind 0 (onConfigurationChanged: locale, night mode or screen
 * size class changed) rebuilds the views for the current display through setupView, as onCreate
 * does, and clears the reload mark.
 */
public final class WebcamUiRunnable implements Runnable {
    public final int kind;
    public final WebcamActivity activity;

    public WebcamUiRunnable(WebcamActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebcamActivity webcamActivity = this.activity;
        switch (this.kind) {
            default:
                webcamActivity.needsUiReload = false;
                webcamActivity.setupView(webcamActivity.isCliDisplay());
                return;
        }
    }
}
