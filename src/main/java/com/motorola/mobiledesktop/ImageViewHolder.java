/*
 * Keeps only the ImageView. The LinearLayout argument is accepted but not stored.
 */
package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.LinearLayout;

public final class ImageViewHolder {
    public final ImageView imageView;

    public ImageViewHolder(LinearLayout linearLayout, ImageView imageView) {
        this.imageView = imageView;
    }
}
