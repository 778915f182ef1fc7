package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.motorola.readyfor.view.ProgressBarAnimationView;

/**
 * Holds the views of item_device_section_header (AccountPairedDeviceAdapter looks each one up):
 * the scanning indicator and the section title under the LinearLayout root.
 */
public final class ItemDeviceSectionHeaderBinding {
    public final LinearLayout root;
    public final ProgressBarAnimationView deviceScanningIv;
    public final TextView sectionTitleTv;

    public ItemDeviceSectionHeaderBinding(LinearLayout root, ProgressBarAnimationView deviceScanningIv, TextView sectionTitleTv) {
        this.root = root;
        this.deviceScanningIv = deviceScanningIv;
        this.sectionTitleTv = sectionTitleTv;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
