/*
 * Gives the stored ImageFilterView a rounded-rectangle outline sized to that view, not to the view
 * passed in. Mode 0 derives the corner radius from a percentage, and any other mode uses the
 * view's fixed round value.
 */
package com.motorola.mobiledesktop;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterView;

public final class RoundedOutlineProvider2 extends ViewOutlineProvider {
    public final ImageFilterView view;
    public final int mode;

    public RoundedOutlineProvider2(ImageFilterView imageFilterView, int mode) {
        this.mode = mode;
        this.view = imageFilterView;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        switch (mode) {
            case 0:
                ImageFilterView imageFilterView = this.view;
                int width = imageFilterView.getWidth();
                int height = imageFilterView.getHeight();
                // The radius is half the shorter side times getRoundPercent. For example, a 200 by
                // 100 view with percent 1.0 gets a radius of 50, which rounds the short ends
                // fully.
                outline.setRoundRect(0, 0, width, height, Math.min(width, height) * imageFilterView.getRoundPercent() / 2.0f);
                break;
            default:
                ImageFilterView imageFilterView2 = this.view;
                outline.setRoundRect(0, 0, imageFilterView2.getWidth(), imageFilterView2.getHeight(), imageFilterView2.getRound());
                break;
        }
    }
}
