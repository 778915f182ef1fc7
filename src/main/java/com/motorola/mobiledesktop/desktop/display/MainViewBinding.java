package com.motorola.mobiledesktop.desktop.display;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The main view of activity_display (mainView): the permission-and-switch view above the fragment
 * content (fl_content), both looked up again by id once the content is set.
 */
public final class MainViewBinding {
    public final LinearLayout rootView;

    public MainViewBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return this.rootView;
    }
}
