/*
 * Routes an ActivityResult to the ShareHub activity. Variant 0 goes to its overlay result handler,
 * and any other variant goes to its external-storage result handler.
 */
package com.motorola.mobiledesktop;

import androidx.activity.result.ActivityResult;

import com.lenovo.hec.vault.activities.ShareHubMainActivity;

public final class ShareHubResultHandler implements ResultCallback3 {
    public final int variant;
    public final ShareHubMainActivity activity;

    public ShareHubResultHandler(ShareHubMainActivity shareHubMainActivity, int i) {
        this.variant = i;
        this.activity = shareHubMainActivity;
    }

    @Override // com.motorola.mobiledesktop.ResultCallback3
    public final void accept2(Object obj) {
        int i = this.variant;
        ShareHubMainActivity shareHubMainActivity = this.activity;
        // The cast throws ClassCastException if anything other than an ActivityResult arrives.
        ActivityResult activityResult = (ActivityResult) obj;
        switch (i) {
            case 0:
                ShareHubMainActivity.onOverlayResult(shareHubMainActivity, activityResult);
                return;
            default:
                ShareHubMainActivity.onExStorageResult(shareHubMainActivity, activityResult);
                return;
        }
    }
}
