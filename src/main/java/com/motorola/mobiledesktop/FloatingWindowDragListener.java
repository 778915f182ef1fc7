/*
 * Lets a floating session window be dragged, and switches it between full and mini forms on a tap.
 * A down event records the touch point and the drag bounds. Each move shifts the window's layout
 * params by the delta since the previous event, clamps them and applies them through the window
 * manager. An up event without movement collapses or restores the window, depending on which title
 * bar was touched. The moved flag carries the drag-or-tap decision from move events to the up
 * event.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.motorola.readyforassist.rdpclient.presentation.SessionTextureView;

public final class FloatingWindowDragListener implements View.OnTouchListener {
    /**
     * These hold the last raw touch position. They are updated after every move, so each delta is
     * measured from the previous event, not from the first touch.
     */
    public int downY;
    public int downX;
    /**
     * maxX and maxY are the largest positions that keep the whole window on the display, computed
     * at touch down as display size minus window size. For example, a display 1080 wide and a
     * window 300 wide give maxX 780.
     */
    public int maxX;
    public int maxY;
    public final FloatSessionView host;
    /**
     * Set once any single move delta exceeds 2 px on either axis. The threshold compares per-event
     * deltas, so moves of 2 px or less per event never set it.
     */
    public boolean moved;

    public FloatingWindowDragListener(FloatSessionView floatingSessionManager) {
        this.host = floatingSessionManager;
        this.moved = false;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();
        // An action other than down, up or move, such as cancel,
        // changes nothing but is still consumed.
        int actionMasked = motionEvent.getAction();
        FloatSessionView floatingSessionManager = this.host;
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            this.downX = rawX;
            this.downY = rawY;
            DisplayMetrics outMetrics = floatingSessionManager.outMetrics;
            WindowManager.LayoutParams layoutParams = floatingSessionManager.layoutParams;
            this.maxX = outMetrics.widthPixels - layoutParams.width;
            this.maxY = outMetrics.heightPixels - layoutParams.height;
        } else if (actionMasked != MotionEvent.ACTION_UP) {
            if (actionMasked == MotionEvent.ACTION_MOVE) {
                int dx = rawX - this.downX;
                int dy = rawY - this.downY;
                if (Math.abs(dx) > 2 || Math.abs(dy) > 2) {
                    this.moved = true;
                }
                WindowManager.LayoutParams layoutParams = floatingSessionManager.layoutParams;
                layoutParams.x += dx;
                layoutParams.y += dy;
                // Clamps apply in order. First x and y are kept within 0 to maxX and 0 to maxY.
                // Then y is raised to at least the status bar height and lowered to at most
                // display height minus the nav bar height, and these last two win on conflict. For
                // example, a 2400 px display with a 600 px window gives maxY 1800, so y = 1900
                // becomes 1800, which is below the 2280 limit set by a 120 px nav bar and stays.
                if (layoutParams.x < 0) {
                    layoutParams.x = 0;
                }
                if (layoutParams.y < 0) {
                    layoutParams.y = 0;
                }
                if (layoutParams.x > this.maxX) {
                    layoutParams.x = this.maxX;
                }
                if (layoutParams.y > this.maxY) {
                    layoutParams.y = this.maxY;
                }
                if (layoutParams.y < floatingSessionManager.statusBarHeight) {
                    layoutParams.y = floatingSessionManager.statusBarHeight;
                }
                if (layoutParams.y > floatingSessionManager.outMetrics.heightPixels - floatingSessionManager.naviBarHeight) {
                    layoutParams.y = floatingSessionManager.outMetrics.heightPixels - floatingSessionManager.naviBarHeight;
                }
                // Changing the params fields alone does not move the window. This updateViewLayout
                // call is what applies them.
                floatingSessionManager.windowManager.updateViewLayout(floatingSessionManager.floatView, layoutParams);
                this.downX = rawX;
                this.downY = rawY;
            }
        } else {
            // A tap with no move over the threshold on the full title bar minimizes the window,
            // and one on the mini title bar restores it. Taps on any other view only reset state
            // and post the delayed message.
            if (!this.moved) {
                if (view.getId() == R.id.layout_title_bar) {
                    // Minimizing marks streaming stopped and reports the foreground app. It then
                    // shows the mini bar, saves the current zoom in initialScale, shrinks the
                    // session to a near-zero zoom, and hides the full bar and session layout. It
                    // also records the current orientation in resizeStatus, makes the window not
                    // focusable and hides the stroke border.
                    BaseViewModel2 appStreamViewModel = floatingSessionManager.sessionResizer;
                    if (appStreamViewModel instanceof AppStreamViewModel2) {
                        AppStreamViewModel2 appStreamViewModel2 = (AppStreamViewModel2) appStreamViewModel;
                        appStreamViewModel2.isStreaming = false;
                        appStreamViewModel2.reportForegroundApp();
                    }
                    floatingSessionManager.miniTitleBar.setVisibility(View.VISIBLE);
                    SessionTextureView sessionView = floatingSessionManager.sessionView;
                    floatingSessionManager.initialScale = sessionView.getZoom();
                    // 0.0001 matches the check on the restore path: a saved scale at or below it
                    // is replaced by 1.0 when the window is restored.
                    sessionView.setZoom(0.0001f);
                    floatingSessionManager.titleBar.setVisibility(View.GONE);
                    floatingSessionManager.floatView.findViewById(R.id.layoutSessionView).setVisibility(View.GONE);
                    floatingSessionManager.resizeStatus = floatingSessionManager.orientation;
                    floatingSessionManager.setNotFocusable();
                    floatingSessionManager.rootView.setBackgroundColor(0);
                    AppStreamViewModel2 appStreamViewModel3 = floatingSessionManager.visibilityListener;
                    if (appStreamViewModel3 != null) {
                        floatingSessionManager.isFocusable = false;
                        appStreamViewModel3.updateAppInfoVisible(false);
                    }
                    floatingSessionManager.strokeLayout.setVisibility(View.GONE);
                } else if (view.getId() == R.id.layout_mini_title_bar) {
                    BaseViewModel2 appStreamViewModel4 = floatingSessionManager.sessionResizer;
                    if (appStreamViewModel4 instanceof AppStreamViewModel2) {
                        AppStreamViewModel2 appStreamViewModel5 = (AppStreamViewModel2) appStreamViewModel4;
                        // Restoring marks streaming as active again and resets its start time
                        // before reporting the foreground app.
                        appStreamViewModel5.isStreaming = true;
                        appStreamViewModel5.startTime = System.currentTimeMillis();
                        appStreamViewModel5.reportForegroundApp();
                    }
                    floatingSessionManager.miniTitleBar.setVisibility(View.GONE);
                    Handler handler = floatingSessionManager.handler;
                    // If the orientation changed while the window was minimized, the saved zoom is
                    // dropped. The scale is recalculated and message 100 with arg 4 is sent
                    // instead.
                    if (floatingSessionManager.resizeStatus != floatingSessionManager.orientation) {
                        floatingSessionManager.calcScale();
                        handler.sendMessage(handler.obtainMessage(100, 4, 0));
                    } else {
                        float targetScale = floatingSessionManager.initialScale;
                        if (targetScale <= 0.0001f) {
                            targetScale = 1.0f;
                        }
                        floatingSessionManager.sessionView.setZoom(targetScale);
                    }
                    floatingSessionManager.titleBar.setVisibility(View.VISIBLE);
                    floatingSessionManager.floatView.findViewById(R.id.layoutSessionView).setVisibility(View.VISIBLE);
                    handler.postDelayed(new FloatViewTask(floatingSessionManager, 2), 1000);
                    // The stroke border comes back unless full-screen is both enabled and
                    // currently active. In that case the root gets the surface color instead.
                    if (!floatingSessionManager.fullScreenEnabled || !floatingSessionManager.isFullScreen()) {
                        floatingSessionManager.strokeLayout.setVisibility(View.VISIBLE);
                    } else {
                        floatingSessionManager.rootView.setBackgroundColor(floatingSessionManager.context.getColor(R.color.rf6_surface));
                    }
                    AppStreamViewModel2 appStreamViewModel6 = floatingSessionManager.visibilityListener;
                    if (appStreamViewModel6 != null) {
                        floatingSessionManager.isFocusable = true;
                        appStreamViewModel6.updateAppInfoVisible(true);
                    }
                }
            }
            // Reset on every up, whether the gesture was a tap or a drag, so the next gesture
            // starts out as a tap.
            this.moved = false;

            // Every up event posts message 200 after 30 ms, whether or not the window moved or
            // toggled.
            floatingSessionManager.handler.sendEmptyMessageDelayed(200, 30);
        }
        // Returning true consumes every event. Consuming the down event is what keeps the move and
        // up events coming to this listener.
        return true;
    }
}
