/*
 * Holds the wallpaper `ImageView` found in the item view when the holder is built, so later code
 * can reuse it without another lookup.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperViewHolder extends RecyclerView.ViewHolder {

    public final ImageView wallpaperImage;

    public WallpaperViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(com.motorola.taskbar.guide.R.id.wallpaper_image);
        // Fails construction with `NullPointerException` if the item layout lacks the view. A view
        // that is not an `ImageView` fails the cast with `ClassCastException`.
        Intrinsics.checkNotNull(findViewById);
        this.wallpaperImage = (ImageView) findViewById;
    }
}
