package com.motorola.mobiledesktop;

import androidx.lifecycle.Observer;
import com.motorola.readyfor.dashboard.SharehubFilesUIListFragment;

import java.util.List;

/**
 * A single observer class that routes changes to one fragment callback, chosen by kind.
 */
public final class SharehubFilesObserver implements Observer {
    public final int kind;
    public final SharehubFilesUIListFragment fragment;

    public SharehubFilesObserver(SharehubFilesUIListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        SharehubFilesUIListFragment sharehubFilesUIListFragment = this.fragment;
        // Kinds 0 to 4 map to file list, path list, notice config, categories and select mode
        // (the fragment observes files, paths, noticeInfo, categories and selectModeState with them).
        // Any other kind goes to devices. The value's type must match its kind, or the cast
        // throws.
        switch (i) {
            case 0:
                SharehubFilesUIListFragment.invokeApplyFilesUi(sharehubFilesUIListFragment, (List)obj);
                return;
            case 1:
                SharehubFilesUIListFragment.invokeApplyPathUi(sharehubFilesUIListFragment, (List)obj);
                return;
            case 2:
                SharehubFilesUIListFragment.invokeUpdateNoticeUI(sharehubFilesUIListFragment, (DimensionConfig)obj);
                return;
            case 3:
                sharehubFilesUIListFragment.onCategoriesChanged((List)obj);
                return;
            case 4:
                SharehubFilesUIListFragment.invokeOnSelectModeChanged(sharehubFilesUIListFragment, (Boolean)obj);
                return;
            default:
                sharehubFilesUIListFragment.onDevicesChanged((List)obj);
                return;
        }
    }
}
