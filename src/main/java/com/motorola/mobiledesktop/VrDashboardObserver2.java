/*
 * Observes DeviceCapability changes and only logs when a non-null value is marked busy.
 */
package com.motorola.mobiledesktop;

import com.motorola.vr.ui.VRDashboardActivity;

public final class VrDashboardObserver2 implements ChangeListener {
    @Override
    public final void onChanged(Object o) {
        // A value of any other type makes this cast throw ClassCastException; null passes through
        // and is ignored.
        DeviceCapability deviceCapability = (DeviceCapability) o;
        int defaultFlag = VRDashboardActivity.DEFAULT_FLAG;
        if (deviceCapability != null) {
            boolean usedByOther = deviceCapability.busy;
            if (usedByOther || usedByOther) {
                LogUtil.v("VRDbActivity", "used by other jump to list");
            }
        }
    }
}
