package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.SharehubFilesUIListFragment;

import java.util.List;

/**
 * A list update of the share hub files page run on the main thread: kind 0 shows the breadcrumb
 * paths (applyPathUi), kind 1 the file rows (applyFilesUi).
 */
public final class FragmentListTask implements Runnable {
    public final SharehubFilesUIListFragment fragment;
    public final List list;
    public final int kind;

    public FragmentListTask(SharehubFilesUIListFragment fragment, List list, int kind) {
        this.fragment = fragment;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SharehubFilesUIListFragment.invokeApplyPathUi(this.fragment, this.list);
                return;
            default:
                SharehubFilesUIListFragment.invokeApplyFilesUi(this.fragment, this.list);
                return;
        }
    }
}
