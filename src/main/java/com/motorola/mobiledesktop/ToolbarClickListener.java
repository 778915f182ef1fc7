package com.motorola.mobiledesktop;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.motorola.readyfor.dashboard.SharehubDetailFragment;

/**
 * The share hub detail toolbar's back/close button. Kind 0 sits on close in select mode and leaves
 * it; kind 1 sits on back and leaves the screen, as the fragment's back press does.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final SharehubDetailFragment fragment;
    public final int kind;

    public ToolbarClickListener(SharehubDetailFragment sharehubDetailFragment, int i) {
        this.fragment = sharehubDetailFragment;
        this.kind = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.exitSelectMode();
                return;
            default:
                NavController navController = NavHostFragment.findNavController(this.fragment);
                QuickSettingsNavigator.popBackStack2(navController);
                return;
        }
    }
}
