package com.motorola.mobiledesktop.desktop.display;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds activity_display as DisplayActivity.onCreate binds it: the CoordinatorLayout root with the
 * cover-screen (CLI) view and the main view.
 */
public final class DisplayActivityBinding {
    public final CoordinatorLayout rootView;
    public final CliViewBinding cliView;
    public final MainViewBinding mainView;

    public DisplayActivityBinding(CoordinatorLayout rootView, CliViewBinding cliView, MainViewBinding mainView) {
        this.rootView = rootView;
        this.cliView = cliView;
        this.mainView = mainView;
    }

    public View getRoot() {
        return this.rootView;
    }
}
