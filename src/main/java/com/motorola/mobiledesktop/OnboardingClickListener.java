package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.display.ui.NearbyDisplaysOnBoardingFragment;

/**
 * Buttons of NearbyDisplaysOnBoardingFragment, picked by kind: 0 skip (the action button: records
 * the first entry), 1 back (previous page), 2 next (next page, or done on the last one).
 */
public final class OnboardingClickListener implements View.OnClickListener {
    public final NearbyDisplaysOnBoardingFragment fragment;
    public final int kind;

    public OnboardingClickListener(NearbyDisplaysOnBoardingFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NearbyDisplaysOnBoardingFragment.dispatchActionButtonClicked(this.fragment, view);
                return;
            case 1:
                NearbyDisplaysOnBoardingFragment.dispatchBackButtonClicked(this.fragment, view);
                return;
            default:
                NearbyDisplaysOnBoardingFragment.dispatchNextButtonClicked(this.fragment, view);
                return;
        }
    }
}
