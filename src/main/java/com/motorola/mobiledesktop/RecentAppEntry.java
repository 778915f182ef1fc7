package com.motorola.mobiledesktop;

/**
 * One app last streamed to a remote device: package, activity class (may be empty), user and the
 * wall-clock time it was started. Kept per device as a JSON list under
 * "latest_as_app_info_<realDeviceId>" (AppStartTask writes it, Utils.getAppStreamToRemoteAppInfo
 * reads it back), newest first.
 */
public final class RecentAppEntry {
    public String pkg;
    public String cmp;
    public int userId;
    public long timestamp;

    public RecentAppEntry(String pkg, String cmp, int userId, long timestamp) {
        this.pkg = pkg;
        this.cmp = cmp;
        this.userId = userId;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "RecentAppEntry{pkg=" + pkg + ", cmp=" + cmp + ", userId=" + userId + ", timestamp=" + timestamp + "}";
    }
}
