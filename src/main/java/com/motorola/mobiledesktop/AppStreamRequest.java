package com.motorola.mobiledesktop;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * What to stream to a PC: the app (package, user, activity component and shortcut) and the task
 * the user picked, plus the launch name and where the launch came from. Built by the screens that
 * start a stream (device dialog, app drawer, recents, AI actions) and read from a peer's stream
 * request (FeaturesServiceHelper, through Gson). AppStreamInfo extends it with the display the
 * app runs on. Two requests are equal when they name the same app entry (package, user,
 * component, shortcut): the key of AppStreamManager's virtual phone sessions.
 */
public class AppStreamRequest {
    @SerializedName(value = "packageName", alternate = {"pkg"})
    public String packageName;
    public int userId;
    /**
     * Activity class name, or null for the package's launch activity.
     */
    public String cmp;
    public String shortcutId;
    public int taskId;
    @SerializedName(value = "appName", alternate = {"name"})
    public String appName;
    /**
     * Analytics: "1" from recents, "2" from recents silently, "3" otherwise.
     */
    public String checkinType;
    /**
     * Analytics: "4" from the quick settings app drawer.
     */
    public String launchSource;

    public AppStreamRequest(String packageName, int userId, String cmp) {
        this.packageName = packageName;
        this.userId = userId;
        this.cmp = cmp;
    }

    public AppStreamRequest(String packageName, int userId, String cmp, String shortcutId, int taskId) {
        this(packageName, userId, cmp);
        this.shortcutId = shortcutId;
        this.taskId = taskId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppStreamRequest)) {
            return false;
        }
        AppStreamRequest other = (AppStreamRequest) o;
        return this.userId == other.userId && Objects.equals(this.packageName, other.packageName)
                && Objects.equals(this.cmp, other.cmp) && Objects.equals(this.shortcutId, other.shortcutId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.packageName, Integer.valueOf(this.userId), this.cmp, this.shortcutId);
    }

    @Override
    public String toString() {
        return "AppStreamRequest{packageName=" + this.packageName + ", userId=" + this.userId + ", cmp=" + this.cmp
                + ", shortcutId=" + this.shortcutId + ", taskId=" + this.taskId + ", appName=" + this.appName
                + ", checkinType=" + this.checkinType + ", launchSource=" + this.launchSource + "}";
    }
}
