package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.scan.qrcode.Camera2Preview;
import com.motorola.readyfor.pairing.ui.CameraLayout;

/**
 * Holds the views of fragment_scan_qrcode; ScanFragment.java builds it after looking up every view.
 */
public final class ScanFragmentBinding {
    public final RelativeLayout root;
    public final CameraLayout cameraLyt;
    public final ImageView ivScan;
    public final Camera2Preview previewView;
    public final TextView troubleTv;

    public ScanFragmentBinding(RelativeLayout root, CameraLayout cameraLyt, ImageView ivScan, Camera2Preview previewView, TextView troubleTv) {
        this.root = root;
        this.cameraLyt = cameraLyt;
        this.ivScan = ivScan;
        this.previewView = previewView;
        this.troubleTv = troubleTv;
    }

    public RelativeLayout getRoot() {
        return this.root;
    }

    public static ScanFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ScanFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_scan_qrcode, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static ScanFragmentBinding bind(View view) {
        int i;
        i = R.id.cameraLyt;
        CameraLayout cameraLyt = (CameraLayout) ViewBindings.findChildViewById(view, i);
        if (cameraLyt != null) {
            i = R.id.iv_scan;
            ImageView ivScan = (ImageView) ViewBindings.findChildViewById(view, i);
            if (ivScan != null) {
                i = R.id.previewView;
                Camera2Preview previewView = (Camera2Preview) ViewBindings.findChildViewById(view, i);
                if (previewView != null) {
                    i = R.id.troubleTv;
                    TextView troubleTv = (TextView) ViewBindings.findChildViewById(view, i);
                    if (troubleTv != null) {
                        return new ScanFragmentBinding((RelativeLayout) view, cameraLyt, ivScan, previewView, troubleTv);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
