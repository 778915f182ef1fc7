package com.motorola.mobiledesktop;

import java.util.Objects;

/**
 * One task of a streamed app as AppStreamTaskManager tracks it: the task id, the package, the package's user-scoped
 * key (AppStreamTaskManager.userScopedKey), the display the task is on and the user it runs as. Two entries are
 * equal when all of these are equal.
 */
public final class AppStreamAppInfo {
    public final int taskId;
    public final String pkg;
    public final String userKey;
    public final int displayId;
    public final int userId;

    public AppStreamAppInfo(int taskId, String pkg, String userKey, int displayId, int userId) {
        this.taskId = taskId;
        this.pkg = pkg;
        this.userKey = userKey;
        this.displayId = displayId;
        this.userId = userId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppStreamAppInfo)) {
            return false;
        }
        AppStreamAppInfo other = (AppStreamAppInfo) obj;
        return this.taskId == other.taskId && Objects.equals(this.pkg, other.pkg) && Objects.equals(this.userKey, other.userKey)
                && this.displayId == other.displayId && this.userId == other.userId;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.taskId, this.pkg, this.userKey, this.displayId, this.userId);
    }

    @Override
    public final String toString() {
        return "AppStreamAppInfo(taskId=" + this.taskId + ", pkg=" + this.pkg + ", userKey=" + this.userKey + ", displayId=" + this.displayId + ", userId=" + this.userId + ")";
    }
}
