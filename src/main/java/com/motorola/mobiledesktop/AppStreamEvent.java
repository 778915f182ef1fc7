package com.motorola.mobiledesktop;

/**
 * EventBus event about one streamed app of a device: type 2 is posted when the app's stream is
 * started (BaseViewModel2.startStream). Fields the poster has no value for are "".
 */
public final class AppStreamEvent {
    public final String deviceId;
    public final String appName;
    public final String className;
    public final int type;
    public final String packageName;
    public final int userId;
    public final String extra;

    public AppStreamEvent(String deviceId, String appName, String className, int type, String packageName, int userId, String extra) {
        this.deviceId = deviceId;
        this.appName = appName;
        this.className = className;
        this.type = type;
        this.packageName = packageName;
        this.userId = userId;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "AppStreamEvent{deviceId=" + deviceId + ", type=" + type + ", pkg=" + packageName + ", userId=" + userId + "}";
    }
}
