/*
 * Relays focus changes from a view to the launcher apps fragment, choosing between the fragment's
 * empty-view and manage-button handlers by the mode fixed at construction; the view and focus
 * state pass through unchanged.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.leanbacklauncher.ui.DesktopModeLauncherAppsFragment;

public final class LauncherFocusListener implements View.OnFocusChangeListener {
    public final DesktopModeLauncherAppsFragment fragment;
    public final int mode;

    /**
     * Holds a plain reference to the fragment, keeping it reachable for as long as a view keeps
     * this listener.
     */
    public LauncherFocusListener(DesktopModeLauncherAppsFragment desktopModeLauncherAppsFragment, int mode) {
        this.mode = mode;
        this.fragment = desktopModeLauncherAppsFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int mode = this.mode;
        DesktopModeLauncherAppsFragment desktopModeLauncherAppsFragment = this.fragment;
        // Mode 0 handles the empty view, and any other mode its manage button (the order setEmptyView sets them).
        switch (mode) {
            case 0:
                desktopModeLauncherAppsFragment.onEmptyViewFocusChanged(view, hasFocus);
                return;
            default:
                desktopModeLauncherAppsFragment.onManageButtonFocusChanged(view, hasFocus);
                return;
        }
    }
}
