/*
 * Global-layout listener that keeps a VRDeviceInfoFragment's recorded panel and feature-summary
 * widths in step with the laid-out views. Kind 0 measures once: it unregisters itself and stores
 * both widths. Any other kind stays registered and runs on every layout pass. It acts only when
 * the summary width has changed to a positive value, then refreshes the stored widths and calls
 * updateActiveLayout.
 */
package com.motorola.mobiledesktop;

import android.view.ViewTreeObserver;

import com.motorola.vr.ui.VRDeviceInfoFragment;

public final class VrLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final VRDeviceInfoFragment fragment;

    public VrLayoutListener(VRDeviceInfoFragment vRDeviceInfoFragment, int i) {
        this.kind = i;
        this.fragment = vRDeviceInfoFragment;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                VRDeviceInfoFragment vRDeviceInfoFragment = this.fragment;
                // Removing the listener before measuring makes kind 0 a one-time read; left
                // registered, it would overwrite the widths on every later pass.
                vRDeviceInfoFragment.mBinding.openPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                vRDeviceInfoFragment.mPanelWidth = vRDeviceInfoFragment.mBinding.openPanel.getWidth();
                vRDeviceInfoFragment.mAppLayoutWidth = vRDeviceInfoFragment.mBinding.featureSummaryLy.getWidth();
                MotoDesktopLog.debug("VRDeviceInfoFragment", "openPanel width:" + vRDeviceInfoFragment.mPanelWidth + " total" + vRDeviceInfoFragment.mAppLayoutWidth);
                break;
            default:
                VRDeviceInfoFragment vRDeviceInfoFragment2 = this.fragment;
                // A null binding skips the whole update, since the widths cannot be read.
                if (vRDeviceInfoFragment2.mBinding != null) {
                    int width = vRDeviceInfoFragment2.mBinding.featureSummaryLy.getWidth();
                    // If the summary was 800 and is now 1000, the widths are refreshed and the
                    // layout updated. A later pass that still measures 1000 does nothing, and a
                    // width of 0 is ignored. The panel width is kept unless its new reading is
                    // positive and different.
                    if (width > 0 && width != vRDeviceInfoFragment2.mAppLayoutWidth) {
                        int width2 = vRDeviceInfoFragment2.mBinding.openPanel.getWidth();
                        if (width2 > 0 && width2 != vRDeviceInfoFragment2.mPanelWidth) {
                            vRDeviceInfoFragment2.mPanelWidth = width2;
                        }
                        vRDeviceInfoFragment2.mAppLayoutWidth = vRDeviceInfoFragment2.mBinding.featureSummaryLy.getWidth();
                        MotoDesktopLog.debug("VRDeviceInfoFragment", "onGlobalLayout mPanelWidth:" + vRDeviceInfoFragment2.mPanelWidth + " mAppLayoutWidth:" + vRDeviceInfoFragment2.mAppLayoutWidth);
                        vRDeviceInfoFragment2.updateActiveLayout();
                        break;
                    }
                }
                break;
        }
    }
}
