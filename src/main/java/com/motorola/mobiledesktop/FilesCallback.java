/*
 * Forwards results from Android UI callbacks to static handlers on a file-list fragment. Activity
 * results go through accept2 to the delete-result handler, whatever the kind. Item clicks go
 * through onItemClick, where $kind, set at construction, picks the handler and the type the item
 * is cast to.
 */
package com.motorola.mobiledesktop;

import androidx.activity.result.ActivityResult;

import com.motorola.readyfor.dashboard.SharehubFilesUIListFragment;

public final class FilesCallback implements ResultListener2, ResultCallback3 {
    public final int $kind;
    public final SharehubFilesUIListFragment $fragment;

    @Override // com.motorola.mobiledesktop.ResultCallback3
    public void accept2(Object obj) {
        // The object must be an ActivityResult, or the cast throws ClassCastException.
        SharehubFilesUIListFragment.invokeHandleDeleteResult(this.$fragment, (ActivityResult) obj);
    }

    @Override // com.motorola.mobiledesktop.ResultListener2
    public void onItemClick(Object obj) {
        // The object's type must match the handler for $kind, or the cast throws
        // ClassCastException. Kind 1 and any unlisted value reach onPathItemSelected.
        switch (this.$kind) {
            case 0:
                SharehubFilesUIListFragment.invokeOnCategoryPicked(this.$fragment, (SharehubFilesUICategoriesBean) obj);
                break;
            case 2:
                SharehubFilesUIListFragment.invokeOnFileGroupSelected(this.$fragment, (FileItem) obj);
                break;
            case 3:
                SharehubFilesUIListFragment.invokeOnFileItemClicked(this.$fragment, (FileItem) obj);
                break;
            case 4:
                SharehubFilesUIListFragment.invokeOnDevicePicked(this.$fragment, (PairedDeviceConnectStateModel) obj);
                break;
            default:
                SharehubFilesUIListFragment.invokeOnPathItemSelected(this.$fragment, (SharehubFilesPathBean) obj);
                break;
        }
    }

    /**
     * One instance serves one fragment, and its kind decides the click route for its whole life.
     */
    public FilesCallback(SharehubFilesUIListFragment sharehubFilesUIListFragment, int i) {
        this.$kind = i;
        this.$fragment = sharehubFilesUIListFragment;
    }
}
