/*
 * Click listener that forwards a tap to the NearbyDisplaysDialogFragment given at construction.
 * Mode 0 calls handleCancel and any other mode calls handleConfirm, each with the clicked view.
 * One class thus serves both dialog buttons, which are told apart only by the int passed in.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.display.ui.NearbyDisplaysDialogFragment;

public final class NearbyDisplaysClickListener implements View.OnClickListener {
    public final int mode;
    public final NearbyDisplaysDialogFragment fragment;

    public NearbyDisplaysClickListener(NearbyDisplaysDialogFragment nearbyDisplaysDialogFragment, int i) {
        this.mode = i;
        this.fragment = nearbyDisplaysDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        NearbyDisplaysDialogFragment nearbyDisplaysDialogFragment = this.fragment;
        switch (i) {
            case 0:
                nearbyDisplaysDialogFragment.handleCancel(view);
                return;
            default:
                nearbyDisplaysDialogFragment.handleConfirm(view);
                return;
        }
    }
}
