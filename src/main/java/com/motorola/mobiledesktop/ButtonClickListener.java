package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.motorola.mobiledesktop.dbg.ProjectionService;

/**
 * The metrics debug screen's start (kind 1) and stop (kind 2) buttons. They hold no screen
 * state: start starts the projection service the screen runs on, stop stops it, both through the
 * clicked view's context.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;

    public ButtonClickListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        Intent intent = new Intent(context, ProjectionService.class);
        switch (this.kind) {
            case 1:
                MotoDesktopLog.debug("MetricsFragment", "startMirror");
                context.startService(intent);
                return;
            default:
                MotoDesktopLog.debug("MetricsFragment", "stopMirror");
                context.stopService(intent);
                return;
        }
    }
}
