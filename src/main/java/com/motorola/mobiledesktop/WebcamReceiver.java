/*
 * Broadcast receiver tied to a WebcamActivity, with its behaviour chosen by mode. Mode 0 handles
 * lid state changes: when the lid reports closed or open and the camera supports flash, it turns
 * the torch off, posts flash state false and sends a streaming event. Any other mode handles two
 * actions. A fold state change in fullscreen records foldOpened from the fold flag and the display
 * service's cached mode, sets keepConnected and finishes the activity's affinity group. A webcam
 * orientation change posts the current device rotation and refreshes the preview.
 */
package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.motorola.mobiledesktop.service.DisplayService;
import com.motorola.readyfor.webcam.WebcamActivity;

public final class WebcamReceiver extends BroadcastReceiver {
    public final int mode;
    public final WebcamActivity activity;

    public WebcamReceiver(WebcamActivity webcamActivity, int i) {
        super();
        this.mode = i;
        this.activity = webcamActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean z = false;
        WebcamActivity webcamActivity = this.activity;
        switch (this.mode) {
            case 0:
                // A null intent and any other action are ignored.
                if (intent == null || !"com.motorola.hardware.action.ACTION_LID_STATE_CHANGE".equals(intent.getAction())) {
                    return;
                }
                // When the extra is missing, CliManagerHelper.lidAbsent is used as the lid
                // state.
                int intExtra = intent.getIntExtra("com.motorola.hardware.extra.LID_STATE", CliManagerHelper.lidAbsent);
                LogUtil.logWithPrefix(intExtra, "CliManagerReceiver onReceive lidState: ", "WebcamActivity_Lite");
                // lidUpdate is set for every lid broadcast, including states other than closed and
                // open.
                webcamActivity.lidUpdate = true;
                if (intExtra == CliManagerHelper.lidClosed || intExtra == CliManagerHelper.lidOpen) {
                    WebcamModel webcamModel = webcamActivity.viewModel;
                    if (webcamModel != null) {
                        Camera2Helper camera2Helper = webcamModel.camera2Helper;
                        if (camera2Helper != null) {
                            // z stays false when there is no camera helper, and then the torch is
                            // left alone.
                            z = camera2Helper.flashSupported;
                        }
                        if (z) {
                            MotoDesktopLog.debug("WebcamModelV2", "turnOffTorch");
                            Camera2Helper camera2Helper2 = webcamModel.camera2Helper;
                            // The flag is flipped only when the torch is on, so this always turns
                            // it off; updateCaptureRequests then reissues the capture requests
                            // with the new flag.
                            if (camera2Helper2 != null && camera2Helper2.torchEnabled) {
                                camera2Helper2.torchEnabled = !camera2Helper2.torchEnabled;
                                camera2Helper2.updateCaptureRequests();
                            }
                            // Flash state false is posted and a streaming event sent even when the
                            // torch was already off.
                            webcamModel.flashState.postValue(Boolean.FALSE);
                            webcamModel.sendStreamingEvent();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                if (intent == null || intent.getAction() == null) {
                    return;
                }
                MotoDesktopLog.debug("WebcamActivity_Lite", "onReceive:" + intent.getAction());
                String action = intent.getAction();
                if (action.equals("com.motorola.smartconnect.action.ACTION_FOLD_STATE_CHANGE")) {
                    // Fold changes are ignored unless the windowing mode is fullscreen, compared
                    // case-insensitively.
                    if (webcamActivity.windowingMode.equalsIgnoreCase("fullscreen")) {
                        MotoDesktopLog.debug("WebcamActivity_Lite", "ACTION_FOLD_STATE_CHANGE");
                        if (webcamActivity.isFoldDevice && DisplayService.getInstance(webcamActivity.getApplicationContext()).getCachedMode() == 4) {
                            // foldOpened is true only on a fold device whose cached DisplayService
                            // mode equals 4; otherwise it stays false.
                            z = true;
                        }
                        webcamActivity.foldOpened = z;
                        // Both flags are set before finishAffinity() closes this activity and the
                        // activities below it in the task that share its affinity.
                        webcamActivity.keepConnected = true;
                        webcamActivity.finishAffinity();
                    }
                } else if (action.equals("com.motorola.smartconnect.action.WEBCAM_ORIENTATION_CHANGE")) {
                    MotoDesktopLog.debug("WebcamActivity_Lite", "ACTION_WEBCAM_ORIENTATION_CHANGE from BCST");
                    WebcamModel webcamModel2 = webcamActivity.viewModel;
                    MotoDesktopLog.debug("WebcamModelV2", "onConfigurationChanged");
                    Integer deviceRotation = webcamModel2.getDeviceRotation();
                    // The rotation is posted to streamState before the preview is refreshed.
                    webcamModel2.streamState.postValue(deviceRotation);
                    webcamModel2.refreshPreview();
                }
                return;
        }
    }
}
