package com.motorola.mobiledesktop;

import java.util.ArrayList;

/**
 * What the live-photo download dialog needs once the user confirms: the ordinary files and the
 * live photos picked, and whether they came from the photo gallery (the option passed on to
 * SharehubFilesUtils.downloadNormalFiles).
 */
public final class DownloadPrefsState {
    public final ArrayList normalFiles;
    public final ArrayList livePhotos;
    public final boolean option;

    public DownloadPrefsState(ArrayList normalFiles, ArrayList livePhotos, boolean option) {
        this.normalFiles = normalFiles;
        this.livePhotos = livePhotos;
        this.option = option;
    }
}
