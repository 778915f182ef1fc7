/*
 * Holds a typed reference to the thumbnail of the clipboard image item layout, which has a
 * FrameLayout root. Both inflate overloads end in bind, or callers can call bind directly on an
 * already inflated root. bind looks the thumbnail up once, so later code reads the field instead
 * of searching the view tree.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lenovo.hec.vault.R;
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBindings;

public final class ClipboardItemImageLayoutBinding {
    private final FrameLayout rootView;
    public final RoundedImageView thumbnailImg;

    public static ClipboardItemImageLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootView();
    }

    public static ClipboardItemImageLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent is passed only so the root gets layout params from it, and attaching is done
        // by hand below, so viewGroup must be non-null whenever z is true.
        View inflate = layoutInflater.inflate(R.layout.clipboard_item_image_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    private ClipboardItemImageLayoutBinding(FrameLayout frameLayout, RoundedImageView roundedImageView) {
        this.rootView = frameLayout;
        this.thumbnailImg = roundedImageView;
    }

    public static ClipboardItemImageLayoutBinding bind(View view) {
        int i = R.id.thumbnail_img;
        RoundedImageView roundedImageView = (RoundedImageView) ViewBindings.findChildViewById(view, i);
        if (roundedImageView != null) {
            return new ClipboardItemImageLayoutBinding((FrameLayout) view, roundedImageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
