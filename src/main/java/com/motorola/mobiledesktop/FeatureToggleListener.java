package com.motorola.mobiledesktop;

import android.widget.CompoundButton;

import com.motorola.mobiledesktop.dbg.ui.FeatureFragment;

/**
 * One listener class serves every feature switch. mode, fixed at construction, picks which
 * FeatureFragment handler receives the change.
 */
public final class FeatureToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final FeatureFragment fragment;

    public FeatureToggleListener(FeatureFragment featureFragment, int i) {
        this.mode = i;
        this.fragment = featureFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int i = this.mode;
        FeatureFragment featureFragment = this.fragment;
        // Modes 0 to 17 map to the handlers in the order listed. Any other value, negatives
        // included, falls to onScreenOffTapToggled. A new toggle therefore needs its own case
        // before default, or its changes go to the screen-off-tap handler.
        switch (i) {
            case 0:
                FeatureFragment.onHorizonToggled(featureFragment, compoundButton, checked);
                return;
            case 1:
                FeatureFragment.onSharehubDiskCacheToggled(featureFragment, compoundButton, checked);
                return;
            case 2:
                FeatureFragment.onReleaseLogToggled(featureFragment, compoundButton, checked);
                return;
            case 3:
                FeatureFragment.onTttDemoModeToggled(featureFragment, compoundButton, checked);
                return;
            case 4:
                FeatureFragment.onVirtualTabletToggled(featureFragment, compoundButton, checked);
                return;
            case 5:
                FeatureFragment.onSmartConnectDebugToggled(featureFragment, compoundButton, checked);
                return;
            case 6:
                FeatureFragment.onFarFieldDisplayToggled(featureFragment, compoundButton, checked);
                return;
            case 7:
                FeatureFragment.onSystemDecorationsToggled(featureFragment, compoundButton, checked);
                return;
            case 8:
                FeatureFragment.onSkipLockScreenConfirmToggled(featureFragment, compoundButton, checked);
                return;
            case 9:
                FeatureFragment.onOauthWebviewDebugToggled(featureFragment, compoundButton, checked);
                return;
            case 10:
                FeatureFragment.onIotDebugToggled(featureFragment, compoundButton, checked);
                return;
            case 11:
                FeatureFragment.onMotoidDebugToggled(featureFragment, compoundButton, checked);
                return;
            case 12:
                FeatureFragment.onOauthDebugToggled(featureFragment, compoundButton, checked);
                return;
            case 13:
                FeatureFragment.onGenerateImageToggled(featureFragment, compoundButton, checked);
                return;
            case 14:
                FeatureFragment.onPrcUpgradeDebugToggled(featureFragment, compoundButton, checked);
                return;
            case 15:
                FeatureFragment.onCloudConnToggled(featureFragment, compoundButton, checked);
                return;
            case 16:
                FeatureFragment.onOnlyCloudConnToggled(featureFragment, compoundButton, checked);
                return;
            case 17:
                FeatureFragment.onAllCloudFeaturesToggled(featureFragment, compoundButton, checked);
                return;
            default:
                FeatureFragment.onScreenOffTapToggled(featureFragment, compoundButton, checked);
                return;
        }
    }
}
