package com.motorola.mobiledesktop;

import android.view.View;
import android.view.ViewTreeObserver;

import com.motorola.readyfor.dashboard.SharehubDetailFragment;

/**
 * Waits until the window gains focus, then shows the share hub pause-cache popup on the anchor and
 * removes itself, so the popup is shown once.
 */
public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final SharehubDetailFragment fragment;
    public final View anchorView;

    public WindowFocusListener(SharehubDetailFragment sharehubDetailFragment, View view) {
        this.fragment = sharehubDetailFragment;
        this.anchorView = view;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            this.anchorView.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
            this.fragment.doShowPauseCachePopup(this.anchorView);
        }
    }
}
