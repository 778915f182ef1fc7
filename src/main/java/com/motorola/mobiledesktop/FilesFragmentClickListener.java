package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.dashboard.SearchCategoryAllFilesFragment;

/**
 * One listener class serves three click targets. The action picks the fragment handler: 0 is path,
 * 1 is menu, and any other value is operate mode.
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
                SearchCategoryAllFilesFragment.onPathClick(searchCategoryAllFilesFragment, view);
                return;
            case 1:
                SearchCategoryAllFilesFragment.onMenuClick(searchCategoryAllFilesFragment, view);
                return;
            default:
                SearchCategoryAllFilesFragment.onOperateModeClick(searchCategoryAllFilesFragment, view);
                return;
        }
    }
}
