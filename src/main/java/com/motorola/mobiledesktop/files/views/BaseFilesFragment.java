package com.motorola.mobiledesktop.files.views;

import com.motorola.mobiledesktop.files.presenters.FilePresenter;

/**
 * A pane's content in FilesActivity (categories, disks or files), with FilePresenters. refresh
 * reloads what the pane shows; by default it updates the fragment's view.
 */
public abstract class BaseFilesFragment extends BaseFragment<FilePresenter> {
    public void refresh() {
        updateFragmentView();
    }
}
