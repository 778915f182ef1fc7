package com.motorola.mobiledesktop;

/**
 * One row of the clipboard_history table: a copied text (type 0) or file (type 1, content holds
 * its path and uri its content uri), when it was copied, the device it came from and whether it
 * has been read.
 */
public final class ClipRecord {
    public int id;
    public int type;
    public String content;
    public long time;
    public String deviceId;
    public String realDeviceId;
    public String uri;
    public int isRead;

    @Override
    public final String toString() {
        return "ClipRecord{id=" + id + ", type=" + type + ", time=" + time + ", deviceId=" + deviceId
                + ", realDeviceId=" + realDeviceId + ", uri=" + uri + ", isRead=" + isRead + "}";
    }
}
