package com.motorola.mobiledesktop.files.models;

/**
 * One entry of a files pane, built by FilesModel.listFileItems (or from the media store for a
 * category): its name, absolute path (an RDP FS path for the PC's disks), icon and last-modified
 * time. selected is the pane's selection mark, kept by FilesPresenter.
 */
public class FileInfo {
    private final String name;
    private final String path;
    private final int iconResId;
    private final long lastModified;
    public boolean selected;

    public FileInfo(String name, String path, int iconResId, long lastModified) {
        this.name = name;
        this.path = path;
        this.iconResId = iconResId;
        this.lastModified = lastModified;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getIconResId() {
        return iconResId;
    }

    public long getLastModified() {
        return lastModified;
    }
}
