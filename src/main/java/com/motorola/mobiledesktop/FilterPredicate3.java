/*
 * Tests items against view-model state, with the check chosen by kind. Kind 0 treats the item as a
 * DeviceCapability and matches when its type equals the quick setting's type. Any other kind
 * treats it as a PairedDevice and asks DeviceHelper whether its id names the same device as the
 * selected title.
 */
package com.motorola.mobiledesktop;

import java.util.LinkedList;
import java.util.function.Predicate;

public final class FilterPredicate3 implements Predicate {
    public final int kind;
    public final VrDashboardViewModel viewModel;
    public FilterPredicate3(VrDashboardViewModel vrDashboardViewModel, int kind) {
        this.kind = kind;
        this.viewModel = vrDashboardViewModel;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        VrDashboardViewModel vrDashboardViewModel = this.viewModel;
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if the item's class does not fit the kind.
                DeviceCapability deviceCapability = (DeviceCapability) obj;
                return vrDashboardViewModel.quickSetting.type == deviceCapability.type;
            default:
                PairedDevice pairedDevice = (PairedDevice) obj;
                DeviceHelper deviceHelper = DeviceHelper.getInstance();
                LinkedList activityList = MobileDesktopApplication.activities;
                // The selected title is the second argument to the device comparison.
                return deviceHelper.isSameDevice(pairedDevice.deviceId, vrDashboardViewModel.selectedTitle);
        }
    }
}
