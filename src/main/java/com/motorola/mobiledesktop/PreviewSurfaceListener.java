package com.motorola.mobiledesktop;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.motorola.readyfor.pairing.ui.ScanFragment;

/**
 * The QR preview's surface listener. ScanFragment.resumeQrScan sets it when the TextureView's
 * surface is not ready yet, deferring the camera open until the surface becomes available.
 */
public final class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    public final ScanFragment fragment;

    public PreviewSurfaceListener(ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.fragment.createCamera2Source();
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
