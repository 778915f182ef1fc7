/*
 * Forwards an int from the IntCallback2 contract to a DisplayNavFragment, choosing the setter by
 * kind. Kind 0 calls setOnboardingPageOnConfigChange, and any other value calls
 * setOnboardingPageOnCreate. Kind is fixed at construction, so one instance always targets the
 * same setter.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.DisplayNavFragment;

public final class DisplayNavCallback implements IntCallback2 {
    public final int kind;
    public final DisplayNavFragment fragment;

    public DisplayNavCallback(DisplayNavFragment displayNavFragment, int i) {
        this.kind = i;
        this.fragment = displayNavFragment;
    }

    @Override
    public final void onValue(int i) {
        int kind = this.kind;
        DisplayNavFragment displayNavFragment = this.fragment;
        switch (kind) {
            case 0:
                displayNavFragment.setOnboardingPageOnConfigChange(i);
                return;
            default:
                displayNavFragment.setOnboardingPageOnCreate(i);
                return;
        }
    }
}
