package com.motorola.mobiledesktop;

import android.net.Uri;

/**
 * One row of the share hub file lists. File rows are filled from a SharehubFilesOriginalBean by
 * SharehubFilesUtils.convertToFileItems; a date-group header row carries its title in header and
 * no section. category is the share hub's file category code ("1" folder, "2" image, "4" video,
 * "8" audio, "32" archive); timestamp is the file's modification time in seconds.
 */
public final class FileItem {
    public String deviceId;
    public String id;
    public String documentId;
    public Uri documentUri;
    public Uri thumbnailUri;
    public String name;
    public String path;
    public String category;
    public long size;
    public long timestamp;
    public int livePhoto;
    public int snapshotPhoto;

    // List state: the date group ("yyyy/MM/dd") and batch an item is shown in, the header title of
    // a header row, the section of a file row (null for headers), and the selection flag.
    public String dateKey;
    public int batchId;
    public String header;
    public String section;
    public boolean selected;

    @Override
    public String toString() {
        return "FileItem{deviceId=" + deviceId + ", id=" + id + ", documentId=" + documentId + ", name=" + name
                + ", category=" + category + ", size=" + size + ", timestamp=" + timestamp + "}";
    }
}
