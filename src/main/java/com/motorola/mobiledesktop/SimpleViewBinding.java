package com.motorola.mobiledesktop;

import android.widget.ImageButton;

/**
 * Holds the one view of the zoom-done include of the CLI webcam layout: its close button
 * (imgClose).
 */
public final class SimpleViewBinding {
    public final ImageButton view;

    public SimpleViewBinding(ImageButton view) {
        this.view = view;
    }
}
