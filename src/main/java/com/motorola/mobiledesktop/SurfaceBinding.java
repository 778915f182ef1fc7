package com.motorola.mobiledesktop;

import android.view.SurfaceView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of item_dashboard_device_rv; DeviceDashboardAdapter.onCreateViewHolder builds it after looking up
 * every view: the ConstraintLayout root, the iotSv SurfaceView that shows the device's remote view and the rootCv card.
 */
public final class SurfaceBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final SurfaceView iotSv;
    public final ConstraintLayout rootCv;

    public SurfaceBinding(ConstraintLayout root, SurfaceView iotSv, ConstraintLayout rootCv) {
        this.root = root;
        this.iotSv = iotSv;
        this.rootCv = rootCv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
