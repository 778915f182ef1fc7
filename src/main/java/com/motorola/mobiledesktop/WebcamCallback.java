/*
 * Relays remote webcam commands and close events to a webcam activity or a webcam fragment, chosen
 * by kind, logging under the target's tag before acting.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.webcam.WebcamManager.CommandListener;

import com.motorola.readyfor.webcam.WebcamActivity;
import com.motorola.readyfor.webcam.WebcamFragment;

public final class WebcamCallback implements CommandListener {
    // 0 when the target is a WebcamActivity, otherwise a WebcamFragment
    public final int kind;
    public final Object target;

    public WebcamCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final String onCommand(String str) {
        switch (this.kind) {
            case 0:
                LogText.logJoined("onCommand: ", str, "WebcamActivity_Lite");
                // The reply comes from the target's view model and is returned unchanged to the
                // caller.
                return ((WebcamActivity) this.target).viewModel.handleRemoteCommand(str);
            default:
                LogText.logJoined("onCommand: ", str, "WebcamFragment");
                // Any kind other than 0 treats target as a WebcamFragment.
                return ((WebcamFragment) this.target).mViewModel.handleRemoteCommand(str);
        }
    }

    @Override
    public final void onClose() {
        switch (this.kind) {
            case 0:
                {
                    WebcamActivity webcamActivity = (WebcamActivity) this.target;
                    MotoDesktopLog.debug("WebcamActivity_Lite", "onClose mWindowingMode:" + webcamActivity.windowingMode);
                    // finishAffinity closes this activity and the ones below it in the task that
                    // share its affinity.
                    webcamActivity.finishAffinity();
                    return;
                }
            default:
                {
                    MotoDesktopLog.debug("WebcamFragment", "onClose");
                    WebcamFragment webcamFragment = (WebcamFragment) this.target;
                    // getView is null when the fragment has no view, and that null is passed on
                    // unchanged.
                    webcamFragment.onDisconnected(webcamFragment.getView());
                    return;
                }
        }
    }
}
