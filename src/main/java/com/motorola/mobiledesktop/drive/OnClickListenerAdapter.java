package com.motorola.mobiledesktop.drive;

import android.view.View;

import com.motorola.mobiledesktop.Utils;

/**
 * TestDriveActivity's buttons, by kind: 0 starts the drive server on all of the phone's addresses
 * at a free port, 1 stops it.
 */
public final class OnClickListenerAdapter implements View.OnClickListener {
    public final TestDriveActivity activity;
    public final int kind;

    public OnClickListenerAdapter(TestDriveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                activity.controller.startServer("0.0.0.0", Utils.getRandomSocketPort());
                return;
            default:
                activity.controller.stopServer();
        }
    }
}
