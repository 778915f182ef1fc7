/*
 * Relays a media scanner completion callback to NFSProgUtils, passing along the context and path
 * captured at construction together with the scanner's reported path and URI.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.lenovo.nfsserver.utils.NFSProgUtils;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Context context;
    public final String path;

    public MediaScanCompletedListener(Context context, String path) {
        this.path = path;
        this.context = context;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String scannedPath, Uri uri) {
        NFSProgUtils.onScanCompleted(this.context, uri, this.path, scannedPath);
    }
}
