package com.motorola.mobiledesktop;

import android.content.Context;
import android.widget.ImageView;

import com.motorola.mobiledesktop.smartshare.BorderedImageView;

/**
 * The image inside a BorderedImageView. Whenever its size changes the owner's border overlay is
 * resized to match.
 */
public final class BorderedContentImageView extends ImageView {
    public final BorderedImageView owner;

    public BorderedContentImageView(BorderedImageView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            BorderedImageView.syncBorderSize(this.owner);
        }
    }
}
