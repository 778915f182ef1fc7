/*
 * Shows a floating overlay view through a WindowManager. Callers first fill floatView with
 * inflateView. They then call show2, which builds the window parameters on first use from
 * focusable, gravity, posX and posY, and adds the view. On a Quest device with a current activity,
 * both inflation and the window manager lookup use that activity; otherwise they use the stored
 * context or its application context. isShowing records a successful add, so later show2 calls
 * only make the view visible again.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.motorola.readyforassist.application.GlobalApp;

public abstract class FloatWindowBase {
    public WindowManager.LayoutParams layoutParams;
    public View floatView;
    public Context context;
    public WindowManager windowManager;
    public boolean isShowing;
    public boolean focusable;
    public int gravity;
    public int posX;
    public int posY;

    /**
     * Reads focusable and gravity, so set both before the first show2. Once layoutParams exists,
     * show2 never rebuilds it, so later changes to these fields do not reach the window.
     */
    public final void buildLayoutParams() {
        Context mContext = this.context;
        this.layoutParams = new WindowManager.LayoutParams();
        if (CommonUtils.isQuestDevice()) {
            this.layoutParams.type = 2;  // TYPE_APPLICATION
        } else {
            this.layoutParams.type = 2038;  // TYPE_APPLICATION_OVERLAY
        }
        WindowManager.LayoutParams wmParams = this.layoutParams;
        wmParams.packageName = mContext.getPackageName();
        wmParams.flags |= 0x1000028;  // FLAG_HARDWARE_ACCELERATED | FLAG_NOT_TOUCH_MODAL | FLAG_NOT_FOCUSABLE
        if (CommonUtils.isQuestDevice()) {
            wmParams.flags |= 1536;  // FLAG_FULLSCREEN | FLAG_LAYOUT_NO_LIMITS
        } else {
            wmParams.flags |= 65792;  // FLAG_LAYOUT_INSET_DECOR | FLAG_LAYOUT_IN_SCREEN
        }
        wmParams.flags |= 262144;  // FLAG_WATCH_OUTSIDE_TOUCH
        wmParams.width = -2;  // WRAP_CONTENT
        wmParams.height = -2;  // WRAP_CONTENT
        wmParams.format = -2;  // PixelFormat.TRANSPARENT
        // This runs after every flag is ORed in, so no later step can set FLAG_NOT_FOCUSABLE
        // again.
        if (this.focusable) {
            wmParams.flags &= ~8;  // clear FLAG_NOT_FOCUSABLE
        }
        wmParams.gravity = gravity;
    }

    public final void inflateView(int layoutResId) {
        if (GlobalApp.getCurrentActivity() != null && CommonUtils.isQuestDevice()) {
            AssistLog.logInfo("AbsFloatBase", "inflate ForegroundActivity context");
            this.floatView = View.inflate(GlobalApp.getCurrentActivity(), layoutResId, null);
        } else {
            View inflate = View.inflate(this.context, layoutResId, null);
            this.floatView = inflate;
        }
    }

    /**
     * Throws if inflateView has not run yet. posX and posY are copied only when layoutParams is
     * built here, so moving the window later needs layoutParams changed directly.
     */
    public synchronized void show2() {
        if (this.floatView == null) {
            throw new IllegalStateException("FloatView can not be null");
        }
        if (this.isShowing) {
            this.floatView.setVisibility(View.VISIBLE);
            return;
        }
        if (this.layoutParams == null) {
            buildLayoutParams();
            WindowManager.LayoutParams lp = this.layoutParams;
            lp.x = posX;
            lp.y = posY;
        }
        Log.d("AbsFloatBase", "show " + "mInflateView");
        try {
            if (GlobalApp.getCurrentActivity() != null && CommonUtils.isQuestDevice()) {
                AssistLog.logInfo("AbsFloatBase", "getForegroundActivity Context");
                this.windowManager = (WindowManager) GlobalApp.getCurrentActivity().getSystemService(Context.WINDOW_SERVICE);
            } else {
                this.windowManager = (WindowManager) this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            }

            this.windowManager.addView(this.floatView, this.layoutParams);
            this.floatView.setVisibility(View.VISIBLE);
            this.isShowing = true;
        } catch (Exception e) {
            Log.e("AbsFloatBase", "Failed to add floating window! Please check the permission of the floating window");
        }
    }
}
