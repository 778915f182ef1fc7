/*
 * Runnable that holds a fragment and a position and, when run, scrolls one of the fragment's two
 * lists to that position.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.SharehubFilesUIListFragment;

public final class FragmentTask2 implements Runnable {
    public final int maxScroll;
    public final SharehubFilesUIListFragment fragment;
    public final int position;

    public FragmentTask2(SharehubFilesUIListFragment sharehubFilesUIListFragment, int i, int i2) {
        this.maxScroll = i2;
        this.fragment = sharehubFilesUIListFragment;
        this.position = i;
    }

    @Override
    public final void run() {
        // maxScroll only selects the list: 0 calls invokeScrollCategoryRv, and any other value
        // calls invokeScrollDeviceRv, each with the stored position.
        switch (this.maxScroll) {
            case 0:
                SharehubFilesUIListFragment.invokeScrollCategoryRv(this.fragment, this.position);
                return;
            default:
                SharehubFilesUIListFragment.invokeScrollDeviceRv(this.fragment, this.position);
                return;
        }
    }
}
