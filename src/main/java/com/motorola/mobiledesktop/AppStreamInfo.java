package com.motorola.mobiledesktop;

import java.util.HashSet;

@SuppressWarnings("EmptyMethod")
public final class AppStreamInfo extends AppStreamRequest{

    public long sessionId;
    public HashSet<com.motorola.mobiledesktop.appstream.AppInfo> pkgList = new HashSet<>();
    public int width;
    public int displayId;
    public int density;
    public int height;
    public int touchScreenToken;
    public boolean isAppStarted;
    public boolean isAnimationDisabled;
    /**
     * Set by AppStreamManager when the stream's display follows the phone's rotation.
     */
    public boolean mirrorRotate;

    public AppStreamInfo(String packageName, int userId, String cmp) {
        super(packageName, userId, cmp);
    }

    @Override
    public final AppStreamInfo clone() {
        // The package set is copied into a new HashSet, so changes to either object's set do not
        // affect the other. shortcutId is assigned directly, so both objects refer to the same value.
        AppStreamInfo appStreamInfo = new AppStreamInfo(packageName, userId, cmp);
        appStreamInfo.shortcutId = shortcutId;
        appStreamInfo.sessionId = sessionId;
        appStreamInfo.displayId = displayId;
        appStreamInfo.pkgList = new HashSet<>(pkgList);
        appStreamInfo.width = width;
        appStreamInfo.height = height;
        appStreamInfo.density = density;
        appStreamInfo.touchScreenToken = touchScreenToken;
        appStreamInfo.isAppStarted = isAppStarted;
        appStreamInfo.isAnimationDisabled = isAnimationDisabled;
        appStreamInfo.mirrorRotate = mirrorRotate;
        return appStreamInfo;
    }

    @Override
    public final String toString() {
        // Leaves out the fields of the request (package, user, component, shortcut).
        return "AppStreamInfo{" +
                "sessionId=" + sessionId +
                ", displayId=" + displayId +
                ", pkgList=" + pkgList +
                ", width=" + width +
                ", height=" + height +
                ", density=" + density +
                ", touchScreenToken=" + touchScreenToken +
                ", isAppStarted=" + isAppStarted +
                ", isAnimationDisabled=" + isAnimationDisabled +
                '}';
    }
}
