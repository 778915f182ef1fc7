package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.ai.view.AIFileSearchErrorCodeView;

/**
 * Bottom-button clicks of AIFileSearchErrorCodeView. updateView gives each branch its own index:
 * 1 is the negative button of the local sign-in notice; 0 and 2 to 6 are the positive button of
 * the error codes 100 (local, remote), 101, 102, 103 and 105. The click goes to the view's
 * bottomButtonClickListener; with none set it does nothing.
 */
public final class ErrorCodeClickListener implements View.OnClickListener {
    public final int index;
    public final AIFileSearchErrorCodeView view;

    public ErrorCodeClickListener(AIFileSearchErrorCodeView view, int index) {
        this.index = index;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        BottomButtonClickListener listener = this.view.bottomButtonClickListener;
        MotoDesktopLog.debug("AIFileSearchErrorCodeView", "onClick index:" + this.index + ", errorCode:" + this.view.errorCode);
        if (listener == null) {
            return;
        }
        if (this.index == 1) {
            listener.onNegativeClick();
        } else {
            listener.onPositiveClick();
        }
    }
}
