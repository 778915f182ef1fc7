package com.motorola.mobiledesktop.files.models;

/**
 * One category tile of the phone pane (images, videos, audio, documents): its label, icon and the
 * number of files the media store holds for it (-1 until counted).
 */
public class CategoryItem {
    public final int nameResId;
    public final int iconResId;
    public int count = -1;

    public CategoryItem(int nameResId, int iconResId) {
        this.nameResId = nameResId;
        this.iconResId = iconResId;
    }
}
