package com.motorola.mobiledesktop;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import com.motorola.readyforassist.application.GlobalApp;

/**
 * The full-screen overlay that previews a float window's new bounds while it is resized
 * (FloatSessionView.handleResize adds it on ACTION_DOWN, moves it on ACTION_MOVE and posts
 * hideRunnable on ACTION_UP/CANCEL). layout and coverView are made by the caller on first use.
 */
public final class ResizeCoverWindow {
    private static ResizeCoverWindow instance;

    public final Object context;
    public Object layout;
    public Object coverView;
    public final Object hideRunnable;
    public boolean isShowing;
    /** Set while hideRunnable is posted and has not run yet. */
    public boolean hidePending;

    private ResizeCoverWindow(Context context) {
        this.context = context;
        this.hideRunnable = new HideCoverRunnable(this);
    }

    public static synchronized ResizeCoverWindow getInstance() {
        if (instance == null) {
            instance = new ResizeCoverWindow(GlobalApp.appContext);
        }
        return instance;
    }

    /** Writes the display's real width and height into size[0] and size[1]. */
    public static void fillScreenSize(Context context, int[] size) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getSystemService(WindowManager.class).getDefaultDisplay().getRealMetrics(metrics);
        size[0] = metrics.widthPixels;
        size[1] = metrics.heightPixels;
    }

    public final boolean isHidePending() {
        return hidePending;
    }

    /** Moves and sizes the cover view to bounds (screen coordinates). */
    public final void updateBounds(Rect bounds) {
        View view = (View) coverView;
        if (view == null) {
            return;
        }
        view.setLayoutParams(new AbsoluteLayout.LayoutParams(bounds.width(), bounds.height(), bounds.left, bounds.top));
    }

    /** Removes the cover window when it is still shown and no hide is on its way. */
    public final void removeIfNeeded() {
        if (isShowing && !hidePending) {
            remove();
        }
    }

    public final void remove() {
        hidePending = false;
        AbsoluteLayout coverLayout = (AbsoluteLayout) layout;
        if (!isShowing || coverLayout == null) {
            return;
        }
        try {
            ((Context) context).getSystemService(WindowManager.class).removeView(coverLayout);
        } catch (Exception e) {
            Log.e("ResizeCoverWindow", "Failed to remove ResizeCover Window: " + e.getMessage());
        }
        isShowing = false;
    }
}
