/*
 * Handles clicks on the VR welcome screen, with an action code that selects the behavior: 0
 * dismisses the welcome layout, 1 steps both pagers back, 2 advances a page and 3 checks pairing.
 * Code 4, or any code outside 0 to 3, opens the QR scan screen. Only those codes reach the shared
 * tail after the switch, which starts VRScanQRCodeActivity and removes the activity's pairing
 * listener from DeviceHelper.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.view.View;

import com.motorola.vr.ui.VRScanQRCodeActivity;
import com.motorola.vr.ui.WelcomeVRFeatureActivity;

public final class WelcomeActionClickListener implements View.OnClickListener {
    public final int action;
    public final WelcomeVRFeatureActivity activity;

    public WelcomeActionClickListener(WelcomeVRFeatureActivity welcomeVRFeatureActivity, int action) {
        this.action = action;
        this.activity = welcomeVRFeatureActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WelcomeVRFeatureActivity welcomeVRFeatureActivity = this.activity;
        switch (this.action) {
            case 0: {
                int pageNone = WelcomeVRFeatureActivity.PAGE_NONE;
                welcomeVRFeatureActivity.getClass();
                // The first-launch flag is cleared before the layouts are swapped, and currentPage
                // is reset to 0 for the content view.
                Utils.setFirstLaunchRf5(welcomeVRFeatureActivity, false);
                welcomeVRFeatureActivity.setSystemUIIconTextColor();
                welcomeVRFeatureActivity.binding.welcomeLayout.setVisibility(View.GONE);
                welcomeVRFeatureActivity.binding.contentLayout.setVisibility(View.VISIBLE);
                welcomeVRFeatureActivity.currentPage = 0;
                return;
            }
            case 1:
                // Each pager moves back one page on its own, and only when it is past its first
                // page; with left at 0 and right at 2, only the right pager moves, to 1.
                if (welcomeVRFeatureActivity.binding.leftPager.getCurrentItem() > 0) {
                    welcomeVRFeatureActivity.binding.leftPager.setCurrentItem(welcomeVRFeatureActivity.binding.leftPager.getCurrentItem() - 1);
                }
                if (welcomeVRFeatureActivity.binding.rightPager.getCurrentItem() > 0) {
                    welcomeVRFeatureActivity.binding.rightPager.setCurrentItem(welcomeVRFeatureActivity.binding.rightPager.getCurrentItem() - 1);
                    return;
                }
                return;
            case 2: {
                int pageNone = WelcomeVRFeatureActivity.PAGE_NONE;
                welcomeVRFeatureActivity.goToNextPage();
                return;
            }
            case 3: {
                int pageNone = WelcomeVRFeatureActivity.PAGE_NONE;
                welcomeVRFeatureActivity.checkPairing();
                return;
            }
            case 4: {
                int pageNone = WelcomeVRFeatureActivity.PAGE_NONE;
                welcomeVRFeatureActivity.getClass();
                MotoDesktopLog.logDebug("WelcomeVRFeatureActivity", "onScanCode");
                MotoDesktopLog.info("WelcomeVRFeatureActivity", "gotoScanQRCodeActivity");
                // Unlike return, break continues to the scan-activity launch after the switch.
                break;
            }
            default:
                // Both pagers jump to their last page before the scan screen opens; a left list of
                // 3 fragments at item 0 moves to item 2, while one already at 2 is left alone.
                if (welcomeVRFeatureActivity.binding.leftPager.getCurrentItem() < welcomeVRFeatureActivity.leftFragments.size() - 1) {
                    welcomeVRFeatureActivity.binding.leftPager.setCurrentItem(welcomeVRFeatureActivity.leftFragments.size() - 1);
                }
                if (welcomeVRFeatureActivity.binding.rightPager.getCurrentItem() < welcomeVRFeatureActivity.rightFragments.size() - 1) {
                    welcomeVRFeatureActivity.binding.rightPager.setCurrentItem(welcomeVRFeatureActivity.rightFragments.size() - 1);
                }
                MotoDesktopLog.info("WelcomeVRFeatureActivity", "gotoScanQRCodeActivity");
                break;
        }
        welcomeVRFeatureActivity.startActivity(new Intent(welcomeVRFeatureActivity, (Class<?>) VRScanQRCodeActivity.class));
        // The pairing listener is removed only on this launch path, not for codes 0 to 3.
        DeviceHelper.getInstance().removeListener(welcomeVRFeatureActivity.pairResultListener);
    }
}
