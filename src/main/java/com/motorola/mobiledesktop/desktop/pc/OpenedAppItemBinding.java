package com.motorola.mobiledesktop.desktop.pc;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of view_opened_app_list_item (one opened app: icon, name, close button), kept
 * in the row's tag by AppStreamAdapter.
 */
public final class OpenedAppItemBinding {
    public final RelativeLayout rootView;
    public final ImageView appIconImg;
    public final TextView appNameTv;
    public final RelativeLayout closeApp;

    public OpenedAppItemBinding(RelativeLayout rootView, ImageView appIconImg, TextView appNameTv, RelativeLayout closeApp) {
        this.rootView = rootView;
        this.appIconImg = appIconImg;
        this.appNameTv = appNameTv;
        this.closeApp = closeApp;
    }

    public View getRoot() {
        return this.rootView;
    }
}
