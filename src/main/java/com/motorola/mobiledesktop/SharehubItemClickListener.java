package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.dashboard.SharehubDetailFragment;
import com.syteza.continuity.board.ShareData;

import java.util.Collections;

/**
 * Handles a click on a share hub item. The download flag picks between downloading the item's file
 * and passing it to the view model to be cached again (a failed sync's retry).
 */
public final class SharehubItemClickListener implements View.OnClickListener {
    public final BindingHolder owner;
    public final boolean download;
    public final DetailItem item;

    public SharehubItemClickListener(BindingHolder holder, boolean download, DetailItem item) {
        this.owner = holder;
        this.download = download;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ShareDetailBinding shareDetailBinding = this.owner.adapter.listener;
        // Clicks that arrive after the binding has been cleared are ignored.
        if (shareDetailBinding == null) {
            return;
        }
        DetailItem shareApp = this.item;
        SharehubDetailFragment sharehubItemFragment = shareDetailBinding.fragment;
        if (this.download) {
            // downloadFiles takes a list, so the single item is wrapped in a one-element list.
            sharehubItemFragment.downloadFiles(Collections.singletonList(shareApp.shareData));
            return;
        }
        ShareData shareData = shareApp.shareData;
        sharehubItemFragment.mViewModel.reSyncFiles2(shareData);
    }
}
