/*
 * Routes list and click events to a FilesFragment. The kind value chosen at construction selects
 * which fragment method gets each event, so one class can serve several callback roles.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.FilesFragment;

import java.util.List;

public final class FilesFragmentCallback implements ResultListener2, ListCallback {
    public final int kind;
    public final FilesFragment fragment;

    public FilesFragmentCallback(FilesFragment filesFragment, int i) {
        this.kind = i;
        this.fragment = filesFragment;
    }

    @Override // com.motorola.mobiledesktop.ResultListener2
    public void onItemClick(Object obj) {
        FilesFragment filesFragment = this.fragment;
        // Kind 0 goes to the gallery handler, 2 to recent files and 4 to categories. Every other
        // kind, including 1 and 3, casts the object to a device model, and a wrong object type
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                filesFragment.onPhotoGalleryItemClick((FileItem) obj);
                return;
            case 2:
                filesFragment.onRecentFileItemClick((FileItem) obj);
                return;
            case 4:
                filesFragment.onCategoryItemClick((SharehubFilesUICategoriesBean) obj);
                return;
            default:
                filesFragment.onDeviceItemClick((PairedDeviceConnectStateModel) obj);
                return;
        }
    }

    @Override // com.motorola.mobiledesktop.ListCallback
    public void onListReady(List list) {
        FilesFragment filesFragment = this.fragment;
        // Only kind 1 posts to the photo gallery; every other kind posts the list as recent files.
        // A kind-1 instance therefore sends its clicks to the device handler.
        switch (this.kind) {
            case 1:
                filesFragment.onPhotoGalleryPosted(list);
                return;
            default:
                filesFragment.onRecentFilesPosted(list);
                return;
        }
    }
}
