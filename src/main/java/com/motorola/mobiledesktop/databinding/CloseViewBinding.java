package com.motorola.mobiledesktop.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.R;

/**
 * Holds the close button (imgClose) of one of the webcam tool panels' close includes.
 */
public final class CloseViewBinding {
    public final View root;
    public final ImageButton closeButton;

    public CloseViewBinding(View root, ImageButton closeButton) {
        this.root = root;
        this.closeButton = closeButton;
    }

    /** The include's close button; a missing one names its id, as the other bindings do. */
    public static CloseViewBinding bind(View root) {
        ImageButton closeButton = ViewBindings.findChildViewById(root, R.id.imgClose);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.imgClose)));
        }
        return new CloseViewBinding(root, closeButton);
    }
}
