/*
 * Radio-group listener that turns a checked radio id into a live-photo download option value of 0,
 * 1 or 2, stored through Utils.setLivePhotoDownloadOption2. Kind 0 matches one set of three ids,
 * and any other kind matches a second set whose names end in Option. Ids in neither set are
 * ignored.
 */
package com.motorola.mobiledesktop;

import android.widget.RadioGroup;

import com.motorola.readyfor.settings.FilesSettingsActivity;

public final class FileTypeRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final int kind;

    public FileTypeRadioListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {

        switch (this.kind) {
            case 0:
                int stable = FilesSettingsActivity.stable;
                // The mapping is static image to 0, video to 1 and both to 2.
                if (id == R.id.staticImage) {
                    Utils.setLivePhotoDownloadOption2(0);
                    return;
                } else if (id == R.id.videoFormat) {
                    Utils.setLivePhotoDownloadOption2(1);
                    return;
                } else if (id == R.id.both) {
                    Utils.setLivePhotoDownloadOption2(2);
                    return;
                } else {
                    return;
                }
            default:
                // Same 0/1/2 mapping as kind 0, so both layouts store the same option values.
                if (id == R.id.staticImageOption) {
                    Utils.setLivePhotoDownloadOption2(0);
                    return;
                } else if (id == R.id.videoFormatOption) {
                    Utils.setLivePhotoDownloadOption2(1);
                    return;
                } else if (id == R.id.bothOption) {
                    Utils.setLivePhotoDownloadOption2(2);
                    return;
                } else {
                    return;
                }
        }
    }
}
