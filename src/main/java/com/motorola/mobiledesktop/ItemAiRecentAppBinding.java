package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of fragment_ai_recent_apps_child_item; AppRowAdapter looks each one up and
 * passes it in.
 */
public final class ItemAiRecentAppBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView name;

    public ItemAiRecentAppBinding(LinearLayout root, ImageView icon, TextView name) {
        this.root = root;
        this.icon = icon;
        this.name = name;
    }
}
