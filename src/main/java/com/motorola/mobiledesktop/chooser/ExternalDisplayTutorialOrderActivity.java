/*
 * Opens only to pass a connected external display to HardwareDisplayManager and then finishes. A
 * positive display id is handled at once when the manager's trackpadHelpShown flag is set;
 * otherwise the manager's pendingLaunch flag is set.
 */
package com.motorola.mobiledesktop.chooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.HardwareDisplayManager;
import com.motorola.mobiledesktop.MiscUtils;

public class ExternalDisplayTutorialOrderActivity extends Activity {
    public int display_id = 0;
    public HardwareDisplayManager serviceClient;

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.display_id = intent.getIntExtra("external_display_id", 0);
        DebugLog.logWithInt(new StringBuilder("onCreate with: "), this.display_id, "ExternalDisplayTutorialOrderActivity");
        // A missing extra reads as 0, so the activity finishes without touching the manager.
        if (this.display_id <= 0) {
            finish();
            return;
        }
        this.serviceClient = HardwareDisplayManager.getInstance(this);
        boolean coreServiceConnected = this.serviceClient.trackpadHelpShown;
        MiscUtils.logConcatBool("isCoreServiceConnected: ", "ExternalDisplayTutorialOrderActivity", coreServiceConnected);
        if (this.serviceClient.trackpadHelpShown) {
            this.serviceClient.handleDisplayConnected(this.display_id);
        } else {
            this.serviceClient.pendingLaunch = true;
        }
        // It finishes on every path, so it never stays on screen.
        finish();
    }
}
