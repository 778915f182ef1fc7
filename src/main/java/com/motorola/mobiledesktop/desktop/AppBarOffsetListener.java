package com.motorola.mobiledesktop.desktop;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns the app bar's scroll offset into three states and reports a state only when it changes:
 * 1 fully expanded (offset 0), 2 fully collapsed (offset at the total scroll range), 0 in between.
 * BaseAppcompatActivity colours the app bar dark in state 2 and light otherwise.
 */
public abstract class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public int state = 0;

    public abstract void onOffsetChanged(int action);

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int newState;
        if (verticalOffset == 0) {
            newState = 1;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            newState = 2;
        } else {
            newState = 0;
        }
        if (newState != this.state) {
            this.state = newState;
            onOffsetChanged(newState);
        }
    }
}
