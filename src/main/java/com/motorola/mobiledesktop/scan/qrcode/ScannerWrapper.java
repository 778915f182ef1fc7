package com.motorola.mobiledesktop.scan.qrcode;

import android.media.ImageReader;

import com.motorola.mobiledesktop.MotoDesktopLog;

/**
 * The listener the QR source gives its ImageReader: passes each frame to the wrapped image
 * listener and keeps a frame that arrives while the reader is being closed from ending the thread.
 */
public final class ScannerWrapper implements ImageReader.OnImageAvailableListener {
    private final ImageReader.OnImageAvailableListener listener;

    public ScannerWrapper(ImageReader.OnImageAvailableListener listener) {
        this.listener = listener;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        try {
            this.listener.onImageAvailable(reader);
        } catch (IllegalStateException e) {
            MotoDesktopLog.log("Camera2Source", "image dropped: " + e.getMessage());
        }
    }
}
