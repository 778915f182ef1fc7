package com.motorola.mobiledesktop.scan;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.Camera2Source;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PermissionHelper;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SwitchMarker;
import com.motorola.mobiledesktop.scan.qrcode.Camera2Preview;
import com.motorola.readyfor.pairing.ui.ScanGuideActivity;

/**
 * CameraActivity's scanning page, shown while no device is connected and once the camera
 * permission is held: the camera preview (fragment_scan_qrcode) reads QR codes through
 * Camera2Source, and each code goes to EmptyBardcodeConnectingActivity as BARCODE_RESULT, the
 * screen that routes every scanned code. The trouble text opens the scan guide.
 */
public class NoConnectFragment extends Fragment
        implements SwitchMarker, com.motorola.mobiledesktop.scan.qrcode.Camera2Source.QrScanListener {
    private static final String TAG = "NoConnectFragment";
    public Camera2Source camera2Source;
    public Camera2Preview previewView;
    public boolean cameraOpened;

    /** Opens the camera once the preview's surface exists. */
    public final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            if (camera2Source != null) {
                camera2Source.configureTransform(width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan_qrcode, container, false);
        previewView = view.findViewById(R.id.previewView);
        view.findViewById(R.id.troubleTv).setOnClickListener(
                v -> startActivity(new Intent(requireContext(), ScanGuideActivity.class)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera opens only with its permission; CameraActivity asks for it before showing
        // this page.
        if (cameraOpened || !PermissionHelper.hasPermission(requireContext(), "android.permission.CAMERA")) {
            return;
        }
        if (previewView.isAvailable()) {
            openCamera();
        } else {
            previewView.setSurfaceTextureListener(surfaceListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (camera2Source != null) {
            camera2Source.closeCamera();
            camera2Source.stateCallback = null;
            cameraOpened = false;
        }
    }

    public final void openCamera() {
        if (cameraOpened || getContext() == null) {
            return;
        }
        MotoDesktopLog.debug(TAG, "openCamera");
        cameraOpened = true;
        if (camera2Source == null) {
            camera2Source = new Camera2Source();
        }
        camera2Source.openCamera(getContext(), previewView);
        camera2Source.stateCallback = this;
    }

    @Override
    public void onSuccess(String result) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), EmptyBardcodeConnectingActivity.class);
        intent.putExtra("BARCODE_RESULT", result);
        getActivity().startActivity(intent);
    }

    @Override
    public void onFailed() {
        MotoDesktopLog.debug(TAG, "qr scan failed");
    }
}
