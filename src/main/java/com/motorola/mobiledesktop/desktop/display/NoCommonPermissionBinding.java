package com.motorola.mobiledesktop.desktop.display;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The "no common permission" block of the display screen's cover-screen view
 * (noCommonPermissionLayout), shown while a permission or switch the display needs is missing.
 */
public final class NoCommonPermissionBinding {
    public final LinearLayout rootView;

    public NoCommonPermissionBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return this.rootView;
    }
}
