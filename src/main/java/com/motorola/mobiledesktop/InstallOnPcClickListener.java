package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.readyfor.pairing.ui.InstallOnPcActivity;

/**
 * Clicks of InstallOnPcActivity, by kind: 1 and 3 send the Ready For download link (tablet/phone
 * and iPhone pages; the same link BarcodeResultActivity names, the prc one under the condition the
 * screen uses for its store text), 4 sends the PC link shown in linkTv, 5 closes the screen, 6
 * starts the QR scan with the screen's layoutMode as source (DialogButtonListener kind 5), asking
 * first when a webcam session would be stopped, as AddDevicesActivity's scanner row does.
 * Kinds 0 and 2 (the supported tablets / compatible iPhones links) have no target in the code.
 */
public final class InstallOnPcClickListener implements View.OnClickListener {
    public final InstallOnPcActivity activity;
    public final int kind;

    public InstallOnPcClickListener(InstallOnPcActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        InstallOnPcActivity activity = this.activity;
        switch (this.kind) {
            case 1:
            case 3: {
                boolean prc = (Utils.isGoogleServicesAvailable() || Utils.isChinaTimeZone()) && !Utils.isFcntDevice();
                activity.shareDownloadLink(activity.getString(prc ? R.string.ready_for_link_prc : R.string.ready_for_link));
                return;
            }
            case 4:
                activity.shareDownloadLink(activity.binding.linkTv.getText().toString());
                return;
            case 5:
                activity.finish();
                return;
            case 6:
                if (2 == WebcamServiceHelper.getInstance(activity).getFirstSessionCount()) {
                    DialogHelper.showDialog(activity, activity.getString(R.string.webcam_stop_tip), null, activity.getString(R.string.dialog_continue), activity.getString(R.string.cancel), new DialogButtonListener(activity, 5));
                } else {
                    new DialogButtonListener(activity, 5).onPositive();
                }
                return;
            default:
                MotoDesktopLog.debug("InstallOnPcActivity", "click kind " + this.kind + " has no target");
                return;
        }
    }
}
