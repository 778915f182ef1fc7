package com.motorola.mobiledesktop.connectivity;

import android.view.Surface;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.google.common.util.concurrent.ListenableFuture;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.webcam.CameraHelper;

/**
 * A listener of a camera provider future, chosen by kind. Kind 2: the webcam screen's setup; once
 * CameraX's provider is ready the helper keeps it and binds its camera to the preview and the
 * encoder surface; a provider that failed to start is told to the helper's callback.
 * (Other kinds are not written.)
 */
public final class CameraSetup implements Runnable {
    public final CameraHelper cameraHelper;
    public final ListenableFuture<ProcessCameraProvider> providerFuture;
    public final PreviewView previewView;
    public final Surface surface;
    public final int kind;

    public CameraSetup(CameraHelper cameraHelper, ListenableFuture<ProcessCameraProvider> providerFuture,
            PreviewView previewView, Surface surface, int kind) {
        this.cameraHelper = cameraHelper;
        this.providerFuture = providerFuture;
        this.previewView = previewView;
        this.surface = surface;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                try {
                    this.cameraHelper.cameraProvider = this.providerFuture.get();
                } catch (Exception e) {
                    MotoDesktopLog.e("CameraHelper", "setUpCamera: no camera provider", e);
                    if (this.cameraHelper.callback != null) {
                        this.cameraHelper.callback.onCameraError(String.valueOf(e.getMessage()));
                    }
                    return;
                }
                this.cameraHelper.bindCamera(this.previewView, this.surface);
                return;
            default:
        }
    }
}
