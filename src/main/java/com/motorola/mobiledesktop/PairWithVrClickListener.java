/*
 * Handles three buttons of a PairWithVrActivity, chosen by action. Action 0 closes the activity.
 * Action 1 opens a specific login activity of another app, or a store page for that app when
 * nothing resolves. Any other value opens QRCodeForScanActivity and closes this one.
 */
package com.motorola.mobiledesktop;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.motorola.readyfor.pairing.ui.PairWithVrActivity;
import com.motorola.readyfor.pairing.ui.QRCodeForScanActivity;

import java.util.List;

public final class PairWithVrClickListener implements View.OnClickListener {
    public final int action;
    public final PairWithVrActivity activity;

    public PairWithVrClickListener(PairWithVrActivity pairWithVrActivity, int i) {
        this.action = i;
        this.activity = pairWithVrActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PairWithVrActivity pairWithVrActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = PairWithVrActivity.DEFAULT_STATE;
                pairWithVrActivity.finish();
                return;
            case 1:
                int i2 = PairWithVrActivity.DEFAULT_STATE;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.MAIN");
                intent.setComponent(new ComponentName("com.oculus.twilight",
                        "com.oculus.twilight.crossapp.activity.XOCLoginActivity"));
                // Starts the other app's activity in a task of its own rather than on top of this
                // activity's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept the
                // default category count; an empty list takes the store branch.
                List list = pairWithVrActivity.getPackageManager().queryIntentActivities(intent, 65536);
                MotoDesktopLog.info("PairWithVrActivity", "ResolveInfoList:" + list);
                if (!list.isEmpty()) {
                    try {
                        // Even a resolved target can fail to start, so the exception is logged
                        // rather than allowed to escape the click handler.
                        pairWithVrActivity.startActivity(intent);
                    } catch (Exception e) {
                        MotoDesktopLog.error("PairWithVrActivity", "Open openMetaHorizonApp exception", e);
                    }
                } else {
                    // App not installed: open its store page instead
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.oculus.twilight&pcampaignid=web_share");
                    // This is a plain VIEW intent on the https URI, so any app that handles such
                    // links may open it.
                    Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                    try {
                        pairWithVrActivity.startActivity(viewIntent);
                    } catch (Exception e) {
                        MotoDesktopLog.error("PairWithVrActivity", "Open openMetaHorizonApp uri exception", e);
                    }
                }
                return;
            default:
                int i3 = PairWithVrActivity.DEFAULT_STATE;
                Utils.startActivitySafely(pairWithVrActivity, new Intent(pairWithVrActivity, QRCodeForScanActivity.class));
                // Finishing after the launch drops this screen from the back stack, so leaving the
                // QR screen does not return here.
                pairWithVrActivity.finish();
                return;
        }
    }
}
