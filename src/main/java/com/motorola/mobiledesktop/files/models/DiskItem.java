package com.motorola.mobiledesktop.files.models;

import android.content.Context;

/**
 * One disk in the files browser, built by DiskModel: an EFS disk of the PC (named by the disk) or
 * the phone's internal storage (named by a string resource), with its root path, icons and sizes
 * in bytes (0 when unknown).
 */
public class DiskItem {
    private final String name;
    private final int nameResId;
    private final String path;
    private final int iconResId;
    private final int altIconResId;
    private final long availableSize;
    private final long totalSize;

    public DiskItem(String name, String path, int iconResId, int altIconResId, long availableSize, long totalSize) {
        this(name, 0, path, iconResId, altIconResId, availableSize, totalSize);
    }

    public DiskItem(int nameResId, String path, int iconResId, int altIconResId, long availableSize, long totalSize) {
        this(null, nameResId, path, iconResId, altIconResId, availableSize, totalSize);
    }

    private DiskItem(String name, int nameResId, String path, int iconResId, int altIconResId, long availableSize, long totalSize) {
        this.name = name;
        this.nameResId = nameResId;
        this.path = path;
        this.iconResId = iconResId;
        this.altIconResId = altIconResId;
        this.availableSize = availableSize;
        this.totalSize = totalSize;
    }

    /** The disk's own name, or the string resource it was built with. */
    public String getName(Context context) {
        return name != null ? name : context.getString(nameResId);
    }

    public String getPath() {
        return path;
    }

    public int getIconResId() {
        return iconResId;
    }
}
