package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.ArrayList;

/**
 * The AI file/image search result FileViewModel posts through fileImageDataLiveData: the files
 * found (one FileSearchBean per device), and for the "show more" screen the device and category
 * it opens on. remoteClient null means all devices and position 0 the "all" category, which is
 * what a result built from every device's files carries.
 */
public final class FileImageData {
    public final Context context;
    public final ArrayList files;
    public RemoteClient remoteClient;
    public int position;

    public FileImageData(Context context, ArrayList files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public final String toString() {
        return "FileImageData{files=" + this.files + ", remoteClient=" + this.remoteClient + ", position=" + this.position + "}";
    }
}
