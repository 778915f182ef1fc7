package com.motorola.mobiledesktop;

/**
 * One entry of the AI file-category grid: its label and its category code (0 all or recent
 * files, 1 images, 2 videos, 3 audio, 4 documents, 6 downloads, 7 folders).
 */
public final class FileCategory {
    public String name;
    public int type;

    @Override
    public final String toString() {
        return "FileCategory{name=" + this.name + ", type=" + this.type + "}";
    }
}
