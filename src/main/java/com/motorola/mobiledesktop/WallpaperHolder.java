package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.DiffUtil;

import com.motorola.taskbar.settings.WallpaperFragment;
import com.motorola.taskbar.settings.wallpaper.model.WallpaperInfo;

/**
 * The wallpaper grid's diff callback (WallpaperFragment.differCallback): two entries are the same
 * wallpaper when they are the same object, and show the same when they are equal. Holds a strong
 * reference, so the fragment stays reachable as long as this holder is.
 */
public final class WallpaperHolder extends DiffUtil.ItemCallback {
    public final WallpaperFragment fragment;

    public WallpaperHolder(WallpaperFragment fr) {
        this.fragment = fr;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return oldItem == newItem;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return ((WallpaperInfo) oldItem).equals((WallpaperInfo) newItem);
    }
}
