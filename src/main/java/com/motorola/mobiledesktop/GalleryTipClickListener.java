package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.dashboard.SharehubFilesUIListFragment;

/**
 * The live photo tip card of the share hub gallery page: kind 0 (its settings button) opens the
 * files settings, kind 1 (its close icon) hides the tip for good.
 */
public final class GalleryTipClickListener implements View.OnClickListener {
    public final SharehubFilesUIListFragment fragment;
    public final int kind;

    public GalleryTipClickListener(SharehubFilesUIListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SharehubFilesUIListFragment.invokeOpenLivePhotoSettings(this.fragment, view);
                return;
            default:
                SharehubFilesUIListFragment.invokeCloseLivePhotoTip(this.fragment, view);
                return;
        }
    }
}
