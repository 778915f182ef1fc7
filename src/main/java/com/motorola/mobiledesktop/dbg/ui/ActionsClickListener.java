package com.motorola.mobiledesktop.dbg.ui;

import android.view.View;

/**
 * Buttons of the actions debug page (ActionsFragment.onCreateView): 0 YouTube to TV, 1 YouTube
 * to PC, 2 YouTube (no device type), 3 mirror to TV, 4 mirror to all, 5 mirror to PC, 6 mirror to
 * tablet; each goes through the fragment's static bridge.
 */
public final class ActionsClickListener implements View.OnClickListener {
    public final ActionsFragment fragment;
    public final int kind;

    public ActionsClickListener(ActionsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ActionsFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                ActionsFragment.onYoutubeToTvClick(fragment, view);
                return;
            case 1:
                ActionsFragment.onYoutubeToPcClick(fragment, view);
                return;
            case 2:
                ActionsFragment.onYoutubeToClick(fragment, view);
                return;
            case 3:
                ActionsFragment.onMirrorTvClick(fragment, view);
                return;
            case 4:
                ActionsFragment.onMirrorAllClick(fragment, view);
                return;
            case 5:
                ActionsFragment.onMirrorPcClick(fragment, view);
                return;
            default:
                ActionsFragment.onMirrorTabletClick(fragment, view);
                return;
        }
    }
}
