package com.motorola.mobiledesktop.databinding;

import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

/**
 * Holds the views of PcFeatureActivity's cliView (cover display): the service item list, the
 * missing-permission page and the normal content.
 */
public final class PcFeatureCliViewBinding {
    public final LinearLayout root;
    public final LinearLayout cliMainItemRv;
    public final NoCommonPermissionLayoutBinding noCommonPermissionLayout;
    public final NestedScrollView normalLl;

    public PcFeatureCliViewBinding(LinearLayout root, LinearLayout cliMainItemRv,
            NoCommonPermissionLayoutBinding noCommonPermissionLayout, NestedScrollView normalLl) {
        this.root = root;
        this.cliMainItemRv = cliMainItemRv;
        this.noCommonPermissionLayout = noCommonPermissionLayout;
        this.normalLl = normalLl;
    }
}
