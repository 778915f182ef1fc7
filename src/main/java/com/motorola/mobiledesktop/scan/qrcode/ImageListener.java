package com.motorola.mobiledesktop.scan.qrcode;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;

/**
 * Frames from the QR source's ImageReader: while scanning (and not paused) the latest frame is
 * handed to the frame analyzer on the scanner thread; other frames are dropped so the reader
 * never runs out of buffers.
 */
public final class ImageListener implements ImageReader.OnImageAvailableListener {
    private final Camera2Source source;

    public ImageListener(Camera2Source source) {
        this.source = source;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        Camera2Source src = this.source;
        Handler handler = src.mScannerHandler;
        if (!src.mIsScanning || src.mIsPaused || handler == null) {
            image.close();
            return;
        }
        int rotation = 0;
        if (src.mActivity != null) {
            rotation = Camera2Source.ORIENTATIONS.get(src.mActivity.getWindowManager().getDefaultDisplay().getRotation());
        }
        final int degrees = rotation;
        if (!handler.post(() -> {
            if (!src.mAnalyzer.analyze(image, degrees)) {
                image.close();
            }
        })) {
            image.close();
        }
    }
}
