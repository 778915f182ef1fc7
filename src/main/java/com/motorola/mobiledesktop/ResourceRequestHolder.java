package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.AsyncListDiffer;

import java.util.List;

/**
 * The wallpaper grid's list listener on its differ (androidx ListAdapter's own listener form):
 * told each time the shown list is replaced. The grid redraws through the differ's update
 * callback, so nothing more is done here.
 */
public final class ResourceRequestHolder implements AsyncListDiffer.ListListener {
    public final WallpaperAdapter request;

    public ResourceRequestHolder(WallpaperAdapter request) {
        this.request = request;
    }

    @Override
    public void onCurrentListChanged(List previousList, List currentList) {
    }
}
