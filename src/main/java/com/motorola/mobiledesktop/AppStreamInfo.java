package com.motorola.mobiledesktop;

import java.util.HashSet;

@SuppressWarnings("EmptyMethod")
public final class AppStreamInfo extends AppStreamRequest{

    public long sessionId;
    public HashSet<String> pkgList = new HashSet<>();
    public int width;
    public int displayId;
    public int density;
    public int height;
    public int touchScreenToken;
    public boolean isAppStarted;
    public boolean isAnimationDisabled;

    public AppStreamInfo(String from, int mediaType, String sessionType) {
        super(from, mediaType, sessionType);
    }

    @Override
    public final AppStreamInfo clone() {
        // The package set is copied into a new HashSet, so changes to either object's set do not
        // affect the other. extra is assigned directly, so both objects refer to the same value.
        AppStreamInfo appStreamInfo = new AppStreamInfo(from, mediaType, sessionType);
        appStreamInfo.extra = extra;
        appStreamInfo.sessionId = sessionId;
        appStreamInfo.displayId = displayId;
        appStreamInfo.pkgList = new HashSet<>(pkgList);
        appStreamInfo.width = width;
        appStreamInfo.height = height;
        appStreamInfo.density = density;
        appStreamInfo.touchScreenToken = touchScreenToken;
        appStreamInfo.isAppStarted = isAppStarted;
        appStreamInfo.isAnimationDisabled = isAnimationDisabled;
        return appStreamInfo;
    }

    @Override
    public final String toString() {
        // Leaves out from, mediaType, sessionType and extra.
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
