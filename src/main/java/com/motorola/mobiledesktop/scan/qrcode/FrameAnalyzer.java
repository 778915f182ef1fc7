package com.motorola.mobiledesktop.scan.qrcode;

import android.media.Image;

import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;
import com.motorola.mobiledesktop.MotoDesktopLog;

import java.util.List;

/**
 * Scans one camera frame at a time with the source's barcode scanner. The first value found goes
 * to the source's scan listener (onSuccess) and scanning stops; a failed scan calls onFailed.
 * The frame is closed when the scan ends.
 */
public final class FrameAnalyzer {
    private final Camera2Source source;
    /** True while a frame is being scanned; guarded by the source's mFrameLock. */
    public boolean busy;

    public FrameAnalyzer(Camera2Source source) {
        this.source = source;
    }

    /** Takes the frame when idle and returns true; returns false (frame not taken) while busy. */
    public boolean analyze(Image image, int rotationDegrees) {
        Camera2Source src = this.source;
        BarcodeScanner scanner = src.mBarcodeScanner;
        synchronized (src.mFrameLock) {
            if (this.busy || scanner == null) {
                return false;
            }
            this.busy = true;
        }
        src.mLastScanTime = System.currentTimeMillis();
        try {
            scanner.process(InputImage.fromMediaImage(image, rotationDegrees))
                    .addOnSuccessListener(barcodes -> onResult(barcodes))
                    .addOnFailureListener(e -> {
                        MotoDesktopLog.log("Camera2Source", "scan failed: " + e);
                        Camera2Source.QrScanListener listener = this.source.mScanListener;
                        if (listener != null) {
                            listener.onFailed();
                        }
                    })
                    .addOnCompleteListener(task -> finish(image));
        } catch (RuntimeException e) {
            MotoDesktopLog.logException("Camera2Source", "BarcodeScanner.process", e);
            finish(image);
        }
        return true;
    }

    private void onResult(List<Barcode> barcodes) {
        Camera2Source src = this.source;
        if (barcodes == null || !src.mIsScanning) {
            return;
        }
        for (Barcode barcode : barcodes) {
            String value = barcode.getRawValue();
            if (value != null) {
                src.mIsScanning = false;
                Camera2Source.QrScanListener listener = src.mScanListener;
                if (listener != null) {
                    listener.onSuccess(value);
                }
                return;
            }
        }
    }

    private void finish(Image image) {
        image.close();
        synchronized (this.source.mFrameLock) {
            this.busy = false;
        }
    }
}
