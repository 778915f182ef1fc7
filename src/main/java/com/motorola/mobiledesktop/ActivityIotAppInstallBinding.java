package com.motorola.mobiledesktop;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

/**
 * Holds the views of activity_iot_app_install that IotAppInstallActivity keeps; the activity looks
 * each view up and passes them in layout order.
 */
public final class ActivityIotAppInstallBinding {
    public final LinearLayout root;
    public final ImageFilterView appIcon;
    public final TextView appName;
    public final ConstraintLayout btnLayt;
    public final Button cancel;
    public final TextView desc;
    public final NestedScrollView nestedScroll;
    public final TextView percent;
    public final RelativeLayout progressLayout;
    public final ProgressBar progressbar;
    public final TextView scName;
    public final Button startDownload;
    public final TextView status;

    public ActivityIotAppInstallBinding(LinearLayout root, ImageFilterView appIcon, TextView appName, ConstraintLayout btnLayt,
            Button cancel, TextView desc, NestedScrollView nestedScroll, TextView percent, RelativeLayout progressLayout,
            ProgressBar progressbar, TextView scName, Button startDownload, TextView status) {
        this.root = root;
        this.appIcon = appIcon;
        this.appName = appName;
        this.btnLayt = btnLayt;
        this.cancel = cancel;
        this.desc = desc;
        this.nestedScroll = nestedScroll;
        this.percent = percent;
        this.progressLayout = progressLayout;
        this.progressbar = progressbar;
        this.scName = scName;
        this.startDownload = startDownload;
        this.status = status;
    }
}
