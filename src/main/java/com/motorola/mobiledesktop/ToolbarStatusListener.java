package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;

import com.motorola.readyfor.dashboard.AIRootFragment;

/**
 * AIRootFragment's listener on the toolbar-as-UI status manager. The AI screen shown as the
 * toolbar UI goes back when the app stream state changes (as it does for a pending back status);
 * the back runs on the main thread, since it finishes the activity.
 */
public final class ToolbarStatusListener implements UIStatusListener {
    public final AIRootFragment fragment;

    public ToolbarStatusListener(AIRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRFAAppStreamStateChange(Object event) {
        MotoDesktopLog.debug("AIRootFragment", "onRFAAppStreamStateChange " + event);
        new Handler(Looper.getMainLooper()).post(this.fragment::handleBack);
    }
}
