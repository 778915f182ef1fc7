/*
 * Holds the version, key and event fields shared by notification records, and renders them as
 * comma-separated name:value text.
 */
package com.motorola.mobiledesktop.notification;

public class BaseNotificationData {
    public String version;
    public String key;
    public int event;


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("version:").append(version).append(",");
        sb.append("key:").append(key).append(",");
        sb.append("event:").append(event);
        return sb.toString();
    }
}
