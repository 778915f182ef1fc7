/*
 * Click listener that finishes the LecDemoActivity it holds. Mode 0 and every other mode do the
 * same thing, so the mode has no effect on the result.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.mobiledesktop.dbg.LecDemoActivity;

public final class DemoActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final LecDemoActivity activity;

    public DemoActivityClickListener(LecDemoActivity lecDemoActivity, int i) {
        this.mode = i;
        this.activity = lecDemoActivity;
    }

    @Override
    public final void onClick(View view) {
        LecDemoActivity lecDemoActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = LecDemoActivity.defaultValue;
                // The clicked view is never read.
                lecDemoActivity.finish();
                return;
            default:
                int i2 = LecDemoActivity.defaultValue;
                lecDemoActivity.finish();
                return;
        }
    }
}
