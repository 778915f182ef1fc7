package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.qs.ui.QuickSettingNoPairedFragment;

/**
 * Clicks of the quick-settings screen shown while no device is paired, routed to the fragment's
 * bridges by kind: 0 the next/pair button, 1 the title's back button (large foldable, device
 * title), 2 the back button of the clipboard and file station pages (large foldable).
 */
public final class NoPairedClickListener implements View.OnClickListener {
    public final int kind;
    public final QuickSettingNoPairedFragment fragment;

    public NoPairedClickListener(QuickSettingNoPairedFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                QuickSettingNoPairedFragment.onNextButtonClick(this.fragment, view);
                return;
            case 1:
                QuickSettingNoPairedFragment.onTitleBackClick(this.fragment, view);
                return;
            default:
                QuickSettingNoPairedFragment.onToolbarBackClick(this.fragment, view);
                return;
        }
    }
}
