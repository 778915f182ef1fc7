package com.motorola.mobiledesktop;

import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the views of activity_files_settings; FilesSettingsActivity looks each one up and passes
 * it in. switchView is the file union transfer switch.
 */
public final class ActivityFilesSettingsBinding {
    public final CoordinatorLayout root;
    public final Switch switchView;
    public final Switch autoConvertHeicImageSwitch;
    public final RelativeLayout autoConvertOptionsLayout;
    public final RadioGroup livePhotoOptionRg;

    public ActivityFilesSettingsBinding(CoordinatorLayout root, Switch switchView, Switch autoConvertHeicImageSwitch,
            RelativeLayout autoConvertOptionsLayout, RadioGroup livePhotoOptionRg) {
        this.root = root;
        this.switchView = switchView;
        this.autoConvertHeicImageSwitch = autoConvertHeicImageSwitch;
        this.autoConvertOptionsLayout = autoConvertOptionsLayout;
        this.livePhotoOptionRg = livePhotoOptionRg;
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
