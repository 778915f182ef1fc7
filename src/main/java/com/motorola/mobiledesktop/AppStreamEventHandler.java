/*
 * Reacts to display and task events for app streaming by updating state held on the shared
 * AppStreamManager. When a display becomes empty, it posts a delayed message 1002 to the manager's
 * handler, 500 ms later. A focus change on that display before the delay ends cancels the message.
 * A focus change also records, per display, whether the focused activity is one particular
 * suspended-app deep link. A later empty event on that display is then ignored. The manager's
 * trackedSessions set ensures that at most one such message is pending for each display.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;

import com.motorola.mobiledesktop.appstream.AppStreamManager;

import java.util.HashMap;
import java.util.Objects;

public final class AppStreamEventHandler {
    public final AppStreamManager appStream;
    /**
     * Keeps the exact Integer object posted with each delayed message. Handler.removeMessages
     * matches the message object by identity. Integer.valueOf returns a fresh object for ids
     * outside -128..127, so a newly boxed id would not match.
     */
    private final HashMap<Integer, Integer> pendingEmptyTokens = new HashMap<>();

    public AppStreamEventHandler(AppStreamManager appStream) {
        this.appStream = appStream;
    }

    public final void onDisplayEmpty(int displayId) {
        AppStreamManager appStreamManager = this.appStream;
        Boolean bool = appStreamManager.pendingStreamInfos.get(displayId);
        boolean ignore = bool != null && bool.booleanValue();
        MotoDesktopLog.debug("AppStreamManager", "onDisplayEmpty() ignore " + ignore + " ,displayId: " + displayId);
        // A display flagged TRUE in pendingStreamInfos is showing the suspended-app deep link, so
        // its empty event is ignored.
        if (ignore) {
            return;
        }
        // A display already in trackedSessions has a message pending, so a second empty event
        // posts nothing.
        if (!appStreamManager.trackedSessions.isEmpty() && appStreamManager.trackedSessions.contains(displayId)) {
            return;
        }
        appStreamManager.trackedSessions.add(displayId);
        Handler handler = appStreamManager.handler;
        Integer token = Integer.valueOf(displayId);
        pendingEmptyTokens.put(displayId, token);
        handler.sendMessageDelayed(handler.obtainMessage(1002, token), 500L);
    }

    public final void onTaskFocusChanged(int displayId, int userId, String packageName, String className) {
        MotoDesktopLog.debug("AppStreamManager", "onTaskFocusChanged displayId=" + displayId + ", pkg=" + packageName + " className: " + className + " userId: " + userId);
        AppStreamManager appStreamManager = this.appStream;
        if (!appStreamManager.trackedSessions.isEmpty() && appStreamManager.trackedSessions.contains(displayId)) {
            LogUtil.logValueDebug(displayId, "onTaskFocusChanged,removeMessages,displayId=", "AppStreamManager");
            appStreamManager.trackedSessions.remove(displayId);
            // The stored token is used when one exists. Otherwise a newly boxed id is passed,
            // which matches only when valueOf returns the cached object for small ids.
            Integer token = pendingEmptyTokens.remove(displayId);
            appStreamManager.handler.removeMessages(1002, token != null ? token : Integer.valueOf(displayId));
        }
        HashMap hashMap = appStreamManager.pendingStreamInfos;
        // Every focus change overwrites the display's flag, so the ignore rule in onDisplayEmpty
        // reflects only the latest focused activity.
        if (Objects.equals(packageName, "com.google.android.apps.wellbeing") && "com.google.android.apps.wellbeing.appconfig.suspend.gateway.SuspendedAppDetailsDeepLink".equals(className)) {
            hashMap.put(displayId, Boolean.TRUE);
        } else {
            hashMap.put(displayId, Boolean.FALSE);
        }
        appStreamManager.onDisplayTaskFocusChanged(displayId, userId, packageName);
    }

    public final void onTaskRemoved(String packageName) {
        MotoDesktopLog.debug("AppStreamManager", "onTaskRemoved, pkg=" + packageName + ", userId=0");
        AppStreamManager appStreamManager = this.appStream;
        // The package's display mapping is removed. An unknown package is reported as display -1,
        // and the user id is always 0.
        Integer displayId = appStreamManager.pkgDisplayIds.remove(packageName);
        appStreamManager.onDisplayTaskRemoved(displayId == null ? -1 : displayId.intValue(), 0, packageName);
    }
}
