package com.motorola.mobiledesktop.files.views.files;

/**
 * The phone pane's list of one category's files (FilesActivity sets the category before showing
 * it); it hands the category to the presenter each time it shows.
 */
public class CategoryFilesFragment extends FilesFragment {
    @Override
    public void onResume() {
        presenter.setScanCategoryType(scanCategoryType);
        super.onResume();
    }

    @Override
    public void refresh() {
        if (presenter != null) {
            presenter.setScanCategoryType(scanCategoryType);
        }
        super.refresh();
    }
}
