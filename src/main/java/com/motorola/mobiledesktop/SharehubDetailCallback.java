package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.SharehubDetailFragment;

/**
 * Only holds the fragment it was built for; it adds no behaviour of its own.
 */
public final class SharehubDetailCallback implements EmptyMarker4 {
    public final SharehubDetailFragment fragment;

    public SharehubDetailCallback(SharehubDetailFragment sharehubDetailFragment) {
        this.fragment = sharehubDetailFragment;
    }
}
