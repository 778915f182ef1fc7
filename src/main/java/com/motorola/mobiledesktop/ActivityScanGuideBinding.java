package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of activity_scan_guide; ScanGuideActivity.java looks each one up and passes it in.
 */
public final class ActivityScanGuideBinding {
    public final LinearLayout root;
    public final TextView alignQrCodeDesc;
    public final TextView descScanGuideTv;
    public final LinearLayout deviceDistanceGuideLl;
    public final TextView r4HelpTv;
    public final TextView wifiGuideTv;

    public ActivityScanGuideBinding(LinearLayout root, TextView alignQrCodeDesc, TextView descScanGuideTv, LinearLayout deviceDistanceGuideLl, TextView r4HelpTv, TextView wifiGuideTv) {
        this.root = root;
        this.alignQrCodeDesc = alignQrCodeDesc;
        this.descScanGuideTv = descScanGuideTv;
        this.deviceDistanceGuideLl = deviceDistanceGuideLl;
        this.r4HelpTv = r4HelpTv;
        this.wifiGuideTv = wifiGuideTv;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
