/*
 * Holds the view whose insets are handled; the content view and controller stay null until
 * assigned.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.view.WindowInsetsController;

public final class InsetsViewHolder extends InsetsControllerBase {
    public final View view;
    public View contentView;
    public WindowInsetsController insetsController;

    public InsetsViewHolder(View view) {
        this.view = view;
    }
}
