/*
 * A trampoline: onCreate sends an OPEN_READY_FOR intent with target_tab 1 through
 * Utils.startActivityWithBounds and finishes at once, while the other overrides only log.
 */
package com.motorola.readyfor.display.ui;

import android.content.Intent;
import android.os.Bundle;

import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class R4NearbyDisplaysActivity extends BaseAppCompatActivity {

    private static final String TAG = "R4NearbyDisplaysActivity";

    @Override
    public final boolean isBelongToMotoConnect() {
        return true;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent("com.motorola.readyfor.OPEN_READY_FOR");
        intent.putExtra("target_tab", 1);
        Utils.startActivityWithBounds(this, intent);
        // Finishing right after the start takes this activity out of the task.
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MotoDesktopLog.debug(TAG, "onNewIntent");

    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        MotoDesktopLog.debug(TAG, "onRestoreInstanceState");

    }

}
