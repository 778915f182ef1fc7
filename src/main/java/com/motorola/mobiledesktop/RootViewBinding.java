package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of activity_ai_root; AIRootActivity.java builds it after looking up every view.
 * kind is the layout variant number the caller passes.
 */
public final class RootViewBinding {
    public final FrameLayout root;
    public final int kind;

    public RootViewBinding(FrameLayout root, int kind) {
        this.root = root;
        this.kind = kind;
    }

    public FrameLayout getRoot() {
        return this.root;
    }
}
