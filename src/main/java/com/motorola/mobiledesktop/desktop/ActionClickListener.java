package com.motorola.mobiledesktop.desktop;

import android.view.View;

/**
 * Click listener of the desktop screens, switching on kind. Kind 0: PcFeatureActivity's app
 * streaming "close all"; every app streamed to the PC is closed. Kind 1: its record-audio row; the
 * microphone is asked for (request code 6, whose grant refreshes the special permission rows).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PcFeatureActivity activity = (PcFeatureActivity) this.target;
        switch (this.kind) {
            case 0:
                activity.appStreamManager.removeAllTasks();
                return;
            case 1:
                activity.permissionRequesting = false;
                activity.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 6);
                return;
            default:
        }
    }
}
