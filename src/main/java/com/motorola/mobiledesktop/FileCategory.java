package com.motorola.mobiledesktop;

/**
 * One entry of a file category list (AI search and share hub pages): its label and its type
 * (0 all or recent files, 1 images, 2 videos, 3 audio, 4 documents, 6 downloads, 7 folders). The
 * adapters show the title and pick the icon and the files to list by the type.
 */
public final class FileCategory {
    public String title;
    public int type;

    @Override
    public String toString() {
        return "FileCategory{title='" + this.title + "', type=" + this.type + '}';
    }
}
