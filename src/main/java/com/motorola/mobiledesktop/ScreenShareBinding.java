package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.motorola.mobiledesktop.screenshare.ScreenShareFrameLayout;
import com.motorola.mobiledesktop.screenshare.ui.MovableFloatingActionButton;

import org.webrtc.SurfaceViewRenderer;

/**
 * Base binding for the activity_screen_share layout: the floating menu button, the root frame, the
 * WebRTC renderer (normal mode) and the plain surface (low-delay mode). ScreenShareBinding2 is
 * the implementation.
 */
public abstract class ScreenShareBinding extends ViewDataBinding {

    public final MovableFloatingActionButton fabMenuConnect;

    public final ScreenShareFrameLayout rootLayout;

    public final SurfaceViewRenderer surfaceViewRenderer;

    public final SurfaceView surfaceView;

    public ScreenShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              MovableFloatingActionButton fabMenuConnect, ScreenShareFrameLayout rootLayout,
                              SurfaceViewRenderer surfaceViewRenderer, SurfaceView surfaceView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fabMenuConnect = fabMenuConnect;
        this.rootLayout = rootLayout;
        this.surfaceViewRenderer = surfaceViewRenderer;
        this.surfaceView = surfaceView;
    }

    public static ScreenShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ScreenShareBinding>inflateInternal(inflater, R.layout.activity_screen_share, root, attachToRoot, null);
    }

    public static ScreenShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root of an activity_screen_share layout, because the binding is looked
     * up by that layout id.
     */
    public static ScreenShareBinding bind(View view) {
        return (ScreenShareBinding) ViewDataBinding.bind(null, view, R.layout.activity_screen_share);
    }
}
