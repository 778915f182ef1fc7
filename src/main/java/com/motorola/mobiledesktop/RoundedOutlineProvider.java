/*
 * Gives an ImageFilterButton a rounded-rectangle outline covering its full size. Mode 0 derives
 * the corner radius from roundPercent, and any other mode uses the fixed round value.
 */
package com.motorola.mobiledesktop;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final int mode;
    public final ImageFilterButton button;

    public RoundedOutlineProvider(ImageFilterButton imageFilterButton, int mode) {
        this.mode = mode;
        this.button = imageFilterButton;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int mode = this.mode;
        ImageFilterButton imageFilterButton = this.button;
        switch (mode) {
            case 0:
                // Size is read from the button, not from the view argument, at the moment the
                // outline is requested.
                int width = imageFilterButton.getWidth();
                int height = imageFilterButton.getHeight();
                // Radius is min(width, height) * roundPercent / 2; for example 100x60 with roundPercent = 1 gives 30,
                // fully rounded ends.
                outline.setRoundRect(0, 0, width, height, ((float) Math.min(width, height)) * imageFilterButton.getRoundPercent() / 2.0f);
                return;
            default:
                // Modes other than 0 pass getRound() straight through as the corner radius, with
                // no scaling by the button's size.
                outline.setRoundRect(0, 0, imageFilterButton.getWidth(), imageFilterButton.getHeight(), imageFilterButton.getRound());
                return;
        }
    }
}
