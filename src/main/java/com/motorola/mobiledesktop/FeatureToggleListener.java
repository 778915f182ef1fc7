/*
 * Routes a checked-state change from a switch in FeatureFragment to one of nineteen handler
 * methods on that fragment. The handler is chosen by the mode fixed at construction, and it
 * receives the button and the new checked value unchanged. Modes 0 to 17 each map to their own
 * toggle. Mode 18 and any other value, including negative ones, fall through to the screen-off-tap
 * handler.
 */
package com.motorola.mobiledesktop;

import android.widget.CompoundButton;

import com.motorola.mobiledesktop.dbg.ui.FeatureFragment;

public final class FeatureToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final FeatureFragment fragment;

    /**
     * The mode must match the switch this listener is attached to, because onCheckedChanged never
     * checks which view fired.
     */
    public FeatureToggleListener(FeatureFragment featureFragment, int i) {
        this.mode = i;
        this.fragment = featureFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int i = this.mode;
        FeatureFragment featureFragment = this.fragment;
        // For example, a listener built with mode 9 forwards to onOauthWebviewDebugToggled, and
        // one built with mode 25 falls through to onScreenOffTapToggled.
        switch (i) {
            case 0:
                featureFragment.onHorizonToggled(compoundButton, checked);
                return;
            case 1:
                featureFragment.onSharehubDiskCacheToggled(compoundButton, checked);
                return;
            case 2:
                featureFragment.handleReleaseLogToggled(compoundButton, checked);
                return;
            case 3:
                featureFragment.onTttDemoModeToggled(compoundButton, checked);
                return;
            case 4:
                featureFragment.handleVirtualTabletToggled(compoundButton, checked);
                return;
            case 5:
                featureFragment.onSmartConnectEnableToggled(compoundButton, checked);
                return;
            case 6:
                featureFragment.onFarFieldDisplayToggled(compoundButton, checked);
                return;
            case 7:
                featureFragment.onSystemDecorationsToggled(compoundButton, checked);
                return;
            case 8:
                featureFragment.onSkipLockScreenConfirmToggled(compoundButton, checked);
                return;
            case 9:
                featureFragment.onOauthWebviewDebugToggled(compoundButton, checked);
                return;
            case 10:
                featureFragment.onIotDebugToggled(compoundButton, checked);
                return;
            case 11:
                featureFragment.onMotoidDebugToggled(compoundButton, checked);
                return;
            case 12:
                featureFragment.onOauthDebugToggled(compoundButton, checked);
                return;
            case 13:
                featureFragment.onGenerateImageToggled(compoundButton, checked);
                return;
            case 14:
                featureFragment.onPrcUpgradeDebugToggled(compoundButton, checked);
                return;
            case 15:
                featureFragment.onCloudConnToggled(compoundButton, checked);
                return;
            case 16:
                featureFragment.onOnlyCloudConnToggled(compoundButton, checked);
                return;
            case 17:
                featureFragment.onAllCloudFeaturesToggled(compoundButton, checked);
                return;
            default:
                // Unlisted mode values end up here, so a wrong mode toggles screen-off tap instead
                // of failing.
                featureFragment.onScreenOffTapToggled(compoundButton, checked);
                return;
        }
    }
}
