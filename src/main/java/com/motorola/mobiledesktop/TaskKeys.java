package com.motorola.mobiledesktop;

/**
 * Keys of the per-client task cache (AsRemoteClient.cache): one app entry, as user, package,
 * activity class and shortcut id joined by "/". A null part is written as "".
 */
public final class TaskKeys {
    private TaskKeys() {
    }

    public static String build(int userId, String packageName, String className, String shortcutId) {
        return userId + "/" + (packageName == null ? "" : packageName) + "/" + (className == null ? "" : className) + "/" + (shortcutId == null ? "" : shortcutId);
    }
}
