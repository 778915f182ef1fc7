/*
 * Shows an empty view and finishes itself as soon as it stops, logging each lifecycle step.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;
import android.view.View;

import com.motorola.mobiledesktop.service.R4InputServiceHelper;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class ShowNeedFlipOpenActivity extends BaseAppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MotoDesktopLog.debug("ShowNeedFlipOpenActivity_", "onCreate");
        setContentView(new View(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug("ShowNeedFlipOpenActivity_", "onDestroy");
    }

    @Override
    public final void onStop() {
        super.onStop();
        MotoDesktopLog.debug("ShowNeedFlipOpenActivity_", "onStop");
        // Clearing flipActivityLaunched on the shared helper before finishing marks this activity
        // as no longer shown, and finishAndRemoveTask also drops it from recents.
        R4InputServiceHelper.getInstance(this).flipActivityLaunched = false;
        finishAndRemoveTask();
    }
}
