package com.motorola.mobiledesktop;

import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;

import java.util.List;

/**
 * Camera2Source's barcode scanner callbacks.
 * As the ZoomSuggestionOptions callback (zoomListener): the scanner asks for a zoom ratio; on a
 * camera with digital zoom the preview's crop region becomes the centre of the active array
 * reduced by that ratio (clamped to 1..maxZoom) and the repeating request is renewed.
 * As the success listener of one scan (ImageAvailableDispatcher kind 0): the first QR code with a
 * value is handed to the source's scan listener (stateCallback, a scan.qrcode.Camera2Source
 * QrScanListener); a frame without one is ignored (the next frame is scanned).
 */
public final class BarcodeSuccessListener implements ZoomSuggestionOptions.ZoomCallback, OnSuccessListener<List<Barcode>> {
    public final Camera2Source source;

    public BarcodeSuccessListener(Camera2Source source) {
        this.source = source;
    }

    @Override // com.google.mlkit.vision.barcode.ZoomSuggestionOptions.ZoomCallback
    public final boolean setZoom(float zoomRatio) {
        Camera2Source camera2Source = this.source;
        Rect active = camera2Source.activeArraySize;
        if (!camera2Source.zoomSupported || active == null || camera2Source.requestBuilder == null || camera2Source.captureSession == null) {
            return false;
        }
        float ratio = Math.max(1.0f, Math.min(zoomRatio, camera2Source.maxZoom));
        int cropWidth = (int) (active.width() / ratio);
        int cropHeight = (int) (active.height() / ratio);
        int left = active.left + (active.width() - cropWidth) / 2;
        int top = active.top + (active.height() - cropHeight) / 2;
        Rect crop = new Rect(left, top, left + cropWidth, top + cropHeight);
        MotoDesktopLog.debug("Camera2Source", "setZoom ratio:" + zoomRatio + ", crop:" + crop);
        try {
            camera2Source.requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, crop);
            camera2Source.captureSession.setRepeatingRequest(camera2Source.requestBuilder.build(), null, camera2Source.backgroundHandler);
            return true;
        } catch (CameraAccessException | IllegalStateException e) {
            MotoDesktopLog.errorWithThrowable("Camera2Source", "setZoom", e);
            return false;
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(List<Barcode> barcodes) {
        if (barcodes == null) {
            return;
        }
        for (Barcode barcode : barcodes) {
            String value = barcode.getRawValue();
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            MotoDesktopLog.debug("Camera2Source", "barcode found, format:" + barcode.getFormat());
            Object listener = this.source.stateCallback;
            if (listener instanceof com.motorola.mobiledesktop.scan.qrcode.Camera2Source.QrScanListener) {
                ((com.motorola.mobiledesktop.scan.qrcode.Camera2Source.QrScanListener) listener).onSuccess(value);
            }
            return;
        }
    }
}
