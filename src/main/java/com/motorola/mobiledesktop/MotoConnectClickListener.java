/*
 * One click-listener class serves three buttons of MotoConnectDisplaysFragment. caseId 0 calls the
 * fragment's primary handler, 1 the secondary handler, and any other value the tertiary handler.
 * Each static handler receives the fragment and the clicked view.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.display.ui.MotoConnectDisplaysFragment;

public final class MotoConnectClickListener implements View.OnClickListener {
    public final int caseId;

    public final MotoConnectDisplaysFragment fragment;

    public MotoConnectClickListener(MotoConnectDisplaysFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.caseId;
        MotoConnectDisplaysFragment motoConnectDisplaysFragment = this.fragment;
        // Any caseId other than 0 or 1, negatives included, goes to the tertiary handler.
        switch (i) {
            case 0:
                MotoConnectDisplaysFragment.onPrimaryClick(motoConnectDisplaysFragment, view);
                break;
            case 1:
                MotoConnectDisplaysFragment.onSecondaryClick(motoConnectDisplaysFragment, view);
                break;
            default:
                MotoConnectDisplaysFragment.onTertiaryClick(motoConnectDisplaysFragment, view);
                break;
        }
    }
}
