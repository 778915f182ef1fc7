package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.dashboard.FilesFragment;

/**
 * Click listener of the Files tab's cards, chosen by kind (as FilesFragment.onViewCreated sets
 * them): 0 the empty photo gallery's text and 1 its card open the gallery, 2 the empty recent
 * files' text and 3 their card open the files page, 4 opens the share hub, 5 the clipboard (send
 * to hub), and any other kind the pairing screen (no device paired).
 */
public final class FilesClickListener implements View.OnClickListener {
    public final FilesFragment fragment;
    public final int kind;

    public FilesClickListener(FilesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.onPhotoGalleryTextClick(view);
                return;
            case 1:
                this.fragment.onPhotoGalleryCardClick(view);
                return;
            case 2:
                this.fragment.onRecentFilesClick(view);
                return;
            case 3:
                this.fragment.onFilesCardClick(view);
                return;
            case 4:
                this.fragment.onShareHubClick(view);
                return;
            case 5:
                this.fragment.onSendToHubClick(view);
                return;
            default:
                this.fragment.onAddDeviceClick(view);
                return;
        }
    }
}
