package com.motorola.readyforassist.rdpclient.floatwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.mobiledesktop.AppStreamManager;
import com.motorola.mobiledesktop.AppStreamViewModel2;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.FloatSessionView;
import com.motorola.mobiledesktop.KeyCodeEventListener;
import com.motorola.mobiledesktop.DebugLog;
import com.motorola.readyforassist.appstream.AppStreamManager$CacheRunningAppData;

import java.util.Iterator;

/**
 * The root layout view to display session layout in float session.
 */
public class FloatWindowRootView extends ConstraintLayout {
    public KeyCodeEventListener touchListener;

    public FloatWindowRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs before any child sees the event. A press first raises the touched session's priority,
     * then focus is handled, and the event is always passed on to super.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Raise the priority of the touched session's app.
        if (touchListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            // The cast assumes the listener is always a FloatSessionView; any other
            // KeyCodeEventListener throws ClassCastException here.
            FloatSessionView sessionView = (FloatSessionView) touchListener;
            DebugLog.appendAndLog(new StringBuilder("notify focus changed to update priority of rootView:"),
                    sessionView.rootView.getId(), "FloatSessionView");
            AppStreamViewModel2 viewModel = sessionView.resizeListener;
            if (viewModel != null) {
                AppStreamManager appStreamManager = viewModel.appStreamManager;
                if (appStreamManager != null) {
                    long sessionId = viewModel.lastStateTime;
                    Iterator iterator = appStreamManager.runningApps.iterator();
                    while (iterator.hasNext()) {
                        AppStreamManager$CacheRunningAppData data =
                                (AppStreamManager$CacheRunningAppData) iterator.next();
                        // Only the first running app with this session id is updated, because the
                        // loop breaks after it.
                        if (data.appInfo.getSessionId() != sessionId) {
                            continue;
                        }
                        AssistLog.logInfo("AppStreamManager", "updateAppInfoPriority sessionId:" + sessionId);
                        // An app already at the top priority is left alone, so repeated taps on it
                        // send no update. Otherwise the counter is pre-incremented, which gives
                        // this app a value above every earlier one. Example: topPriority 7 gives
                        // priority 8, and topPriority becomes 8.
                        if (data.appInfo.getPriority() != appStreamManager.topPriority) {
                            data.appInfo.setPriority(++appStreamManager.topPriority);
                            // The peer gets the device's app list with the new priority (message
                            // 24), and local listeners the refreshed running apps, as
                            // updateAppInfoVisible notifies them.
                            viewModel.sendAppListData();
                            if (appStreamManager.isFeatureEnabled) {
                                appStreamManager.refreshRunningApps(false);
                            }
                        }
                        break;
                    }
                }
            }
        }
        // ACTION_OUTSIDE means the touch landed outside this window. It goes to onTouchOutside
        // instead of reclaiming focus.
        final boolean outsideTouch = event.getAction() == MotionEvent.ACTION_OUTSIDE;
        if (touchListener != null) {
            FloatSessionView sessionView = (FloatSessionView) touchListener;
            if (!outsideTouch) {
                // Let the float window take focus again when touched inside.
                WindowManager.LayoutParams layoutParams = sessionView.layoutParams;
                int flags = layoutParams.flags;
                // The flag is cleared in the shared params object either way. The window itself is
                // only updated while floatView is shown.
                if ((flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
                    layoutParams.flags = flags & ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    View floatView = sessionView.floatView;
                    if (floatView != null && floatView.isShown()) {
                        sessionView.windowManager.updateViewLayout(sessionView.floatView, sessionView.layoutParams);
                    }
                }
                // Focus is applied here only if a focus change was left pending: as show2 does, an
                // unfocusable session whose mini title bar is hidden becomes focusable again and
                // its app is reported visible.
                if (!sessionView.isFocusable && sessionView.visibilityListener != null
                        && sessionView.miniTitleBar.getVisibility() != View.VISIBLE) {
                    sessionView.isFocusable = true;
                    sessionView.visibilityListener.updateAppInfoVisible(true);
                }
            } else {
                // The window gives up focus (FLAG_NOT_FOCUSABLE, soft input hidden).
                sessionView.setNotFocusable();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void setKeyCodeEventListener(KeyCodeEventListener listener) {
        touchListener = listener;
    }
}
