package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.SharehubDetailFragment;

/**
 * The share hub detail list's row callback: SharehubDetailFragment hands it to its adapter, and the
 * row listeners (ClickRouter 4, PauseShareClickListener, SharehubItemClickListener) reach the
 * fragment and its view model through it.
 */
public final class ShareDetailBinding {
    public final SharehubDetailFragment fragment;

    public ShareDetailBinding(SharehubDetailFragment sharehubDetailFragment) {
        this.fragment = sharehubDetailFragment;
    }
}
