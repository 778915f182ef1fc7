/*
 * Routes focus changes from views in a contact fragment to one of two static handlers on that
 * fragment. The mode given at construction picks the handler.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.leanbacklauncher.ui.DesktopModeLauncherContactFragment;

public final class ContactFocusListener implements View.OnFocusChangeListener {
    /**
     * 0 selects the empty-view handler, and any other value selects the contacts handler.
     */
    public final int mode;
    public final DesktopModeLauncherContactFragment fragment;

    public ContactFocusListener(DesktopModeLauncherContactFragment desktopModeLauncherContactFragment, int i) {
        this.mode = i;
        this.fragment = desktopModeLauncherContactFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int i = this.mode;
        DesktopModeLauncherContactFragment desktopModeLauncherContactFragment = this.fragment;
        // For example, mode 1 (or 5) sends the view and focus flag unchanged to
        // onContactsFocusChanged.
        switch (i) {
            case 0:
                DesktopModeLauncherContactFragment.onEmptyViewFocusChanged(desktopModeLauncherContactFragment, view, hasFocus);
                return;
            default:
                DesktopModeLauncherContactFragment.onContactsFocusChanged(desktopModeLauncherContactFragment, view, hasFocus);
                return;
        }
    }
}
