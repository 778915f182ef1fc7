/*
 * A Kotlin Function1 that binds an activity and an Intent and forwards its String argument to one
 * of two static ShareHubMainActivity handlers. Type 0 calls onOverlayDialogAction and any other
 * type calls onExStorageDialogAction. It returns whatever the handler returns.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;

import com.lenovo.hec.vault.activities.ShareHubMainActivity;
import kotlin.jvm.functions.Function1;

public final class ShareHubIntentFunction implements Function1 {
    public final int type;

    public ShareHubIntentFunction(ShareHubMainActivity shareHubMainActivity, Intent intent, int i) {
        this.type = i;

        this.activity = shareHubMainActivity;
        this.intent = intent;
    }

    @Override // com.motorola.mobiledesktop.BooleanPredicate
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                ShareHubMainActivity shareHubMainActivity = this.activity;
                Intent intent = this.intent;
                // The argument must be a String or null; any other type fails the cast when the
                // function is invoked.
                return ShareHubMainActivity.onOverlayDialogAction(shareHubMainActivity, intent, (String) obj);
            default:
                ShareHubMainActivity shareHubMainActivity2 = this.activity;
                Intent intent2 = this.intent;
                return ShareHubMainActivity.onExStorageDialogAction(shareHubMainActivity2, intent2, (String) obj);
        }
    }

    public final ShareHubMainActivity activity;
    public final Intent intent;
}
