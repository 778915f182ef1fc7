package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.dashboard.SearchCategoryAllFilesFragment;

/**
 * One listener class serves three click targets. The action picks the fragment handler: 0 is back,
 * 1 is menu, and any other value is select-all.
 */
public final class FilesFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final SearchCategoryAllFilesFragment fragment;

    public FilesFragmentClickListener(SearchCategoryAllFilesFragment searchCategoryAllFilesFragment, int action) {
        this.action = action;
        this.fragment = searchCategoryAllFilesFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        SearchCategoryAllFilesFragment searchCategoryAllFilesFragment = this.fragment;
        switch (action) {
            case 0:
                searchCategoryAllFilesFragment.handleBackClick(view);
                return;
            case 1:
                searchCategoryAllFilesFragment.handleMenuClick(view);
                return;
            default:
                searchCategoryAllFilesFragment.handleSelectAllClick(view);
                return;
        }
    }
}
