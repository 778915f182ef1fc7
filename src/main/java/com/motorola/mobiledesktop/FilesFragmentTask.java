/*
 * Defers handing a loaded file list to a FilesFragment until the Runnable runs. Kind 0 delivers
 * the list as recent files, and any other kind delivers it as the photo gallery.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.FilesFragment;

import java.util.List;

public final class FilesFragmentTask implements Runnable {
    public final int kind;
    public final FilesFragment fragment;
    public final List files;
    public FilesFragmentTask(FilesFragment filesFragment, List list, int kind) {
        this.kind = kind;
        this.fragment = filesFragment;
        this.files = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FilesFragment filesFragment = this.fragment;
        List list = this.files;
        switch (this.kind) {
            case 0:
                filesFragment.onRecentFilesLoaded(list);
                return;
            // Every non-zero kind comes here, not only 1.
            default:
                filesFragment.onPhotoGalleryLoaded(list);
                return;
        }
    }
}
