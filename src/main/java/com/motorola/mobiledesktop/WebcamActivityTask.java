/*
 * Runs one of two updates on a WebcamActivity, chosen by kind. Kind 0 refreshes the rotation UI
 * from the view model's state. Any other kind shows the tools, then records whether a fold device
 * is open, meaning the desktop service manager reports state 4. When it is open, the task tries to
 * enter picture-in-picture and logs whether that succeeded.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.readyfor.webcam.WebcamActivity;

import java.util.List;

public final class WebcamActivityTask implements Runnable {
    public final WebcamActivity activity;
    public final int kind;

    public WebcamActivityTask(WebcamActivity webcamActivity, int i) {
        this.kind = i;
        this.activity = webcamActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean opened = false;
        WebcamActivity webcamActivity = this.activity;
        switch (this.kind) {
            case 0:
                webcamActivity.updateRotationUi(webcamActivity.viewModel.getState());
                return;
            default:
                List list = WebcamActivity.staticList;
                // Tools are shown before the fold state is worked out, on every run of this kind.
                webcamActivity.updateTools(true);
                boolean isFoldDevice = webcamActivity.isFoldDevice;
                if (isFoldDevice) {
                    Context applicationContext = webcamActivity.getApplicationContext();
                    com.motorola.mobiledesktop.service.DesktopServiceManager serviceManager = com.motorola.mobiledesktop.service.DesktopServiceManager.getInstance(applicationContext);
                    // The service manager is queried only on fold devices, so non-fold devices
                    // always get false.
                    if (isFoldDevice && serviceManager.getState() == 4) {
                        opened = true;
                    }
                }
                // The field is overwritten on every run, so it returns to false once the state is
                // no longer 4.
                webcamActivity.foldOpened = opened;
                if (webcamActivity.foldOpened) {
                    boolean pipEntered = false;
                    // PiP is attempted only when allowed; enterPictureInPictureMode returns false
                    // when the system does not enter it, and the result is logged as false.
                    if (webcamActivity.isPipAllowed()) {
                        if (webcamActivity.enterPictureInPictureMode(webcamActivity.buildPipParams())) {
                            pipEntered = true;
                        }
                    }
                    MiscUtils.logConcatBool("Capturing, PiP success: ", "WebcamActivity_Lite", pipEntered);
                    return;
                }
                return;
        }
    }
}
