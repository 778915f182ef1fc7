package com.motorola.mobiledesktop;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.motorola.mobiledesktop.screenshare.ScreenShareFrameLayout;
import com.motorola.mobiledesktop.screenshare.ui.MovableFloatingActionButton;

import org.webrtc.SurfaceViewRenderer;

/**
 * Binding of activity_screen_share. The layout has no bound expressions: the binding only hands
 * out its views. viewsWithIds gives each view with an id its slot among the 9 mapped views
 * (slot 0 is the root frame, found by its layout tag).
 */
public class ScreenShareBinding2 extends ScreenShareBinding {

    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray ids = new SparseIntArray();
        ids.put(R.id.backgroundView, 1);
        ids.put(R.id.surface_view, 2);
        ids.put(R.id.surface_view_renderer, 3);
        ids.put(R.id.fab_menu_connect, 4);
        ids.put(R.id.overlay_snapshot, 5);
        ids.put(R.id.Notification, 6);
        ids.put(R.id.linearNotification, 7);
        ids.put(R.id.NotificationTextView, 8);
        viewsWithIds = ids;
    }

    public long dirtyFlags = -1L;

    public ScreenShareBinding2(DataBindingComponent bindingComponent, View root,
                               MovableFloatingActionButton fabMenuConnect, ScreenShareFrameLayout rootLayout,
                               SurfaceViewRenderer surfaceViewRenderer, SurfaceView surfaceView) {
        super(bindingComponent, root, 0, fabMenuConnect, rootLayout, surfaceViewRenderer, surfaceView);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /** The layout declares no variables, so none is taken. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
