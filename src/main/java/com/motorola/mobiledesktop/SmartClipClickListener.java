/*
 * Click listener for a SmartClipBoardDetailFragment whose action code picks the effect. Code 0
 * leaves the fragment's select mode, and any other code goes back by popping the back stack of the
 * fragment's nav controller.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.motorola.readyfor.dashboard.SmartClipBoardDetailFragment;

public final class SmartClipClickListener implements View.OnClickListener {
    public final int action;
    public final SmartClipBoardDetailFragment fragment;

    public SmartClipClickListener(SmartClipBoardDetailFragment smartClipBoardDetailFragment, int i) {
        action = i;
        fragment = smartClipBoardDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        SmartClipBoardDetailFragment smartClipBoardDetailFragment = fragment;
        switch (action) {
            case 0:
                smartClipBoardDetailFragment.exitSelectMode();
                return;
            default:
                QuickSettingsNavigator.getForceEduInstance();
                // The controller is found from the fragment, which must sit under a
                // NavHostFragment or this throws IllegalStateException.
                QuickSettingsNavigator.popBackStack2(NavHostFragment.findNavController(smartClipBoardDetailFragment));
                return;
        }
    }
}
