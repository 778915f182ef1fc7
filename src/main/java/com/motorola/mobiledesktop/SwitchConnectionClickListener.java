package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.cn.shareunion.SwitchConnectionConfirmActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The two buttons of SwitchConnectionConfirmActivity: kind 0 declines, kind 1 accepts switching
 * the connection. The answer goes to ShareMainService as a PeerActivityEvent and the dialog
 * closes.
 */
public final class SwitchConnectionClickListener implements View.OnClickListener {
    public final SwitchConnectionConfirmActivity activity;
    public final int kind;

    public SwitchConnectionClickListener(SwitchConnectionConfirmActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        TraceLog.info("SwitchConnectionConfirmActivity", this.kind == 1 ? "onPositiveClick" : "onNegativeClick");
        EventBus.getDefault().post(new PeerActivityEvent(this.kind == 1));
        this.activity.finish();
    }
}
