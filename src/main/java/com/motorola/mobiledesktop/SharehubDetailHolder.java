/*
 * An AbstractMarker that only carries one SharehubDetailFragment, fixed at construction.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.SharehubDetailFragment;

public final class SharehubDetailHolder extends AbstractMarker {
    public final SharehubDetailFragment fragment;

    public SharehubDetailHolder(SharehubDetailFragment sharehubDetailFragment) {
        this.fragment = sharehubDetailFragment;
    }
}
