/*
 * Holds the views of one app row so a RecyclerView can bind name, badge, checkbox and container
 * without looking them up again.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class AppItemViewHolder extends RecyclerView.ViewHolder {
    public final CheckBox checkBox;
    public final ImageView badgeView;
    public final ConstraintLayout itemContainer;
    public final TextView nameView;

    public AppItemViewHolder(View view) {
        super(view);
        // The IDs come from the leanbacklauncher R class; if the inflated layout lacks one of
        // them, findViewById returns null and that final field stays null, since casting null does
        // not fail.
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(com.motorola.leanbacklauncher.R.id.app_item_container);
        this.itemContainer = constraintLayout;
        this.nameView = (TextView) view.findViewById(com.motorola.leanbacklauncher.R.id.appName);
        this.badgeView = (ImageView) view.findViewById(com.motorola.leanbacklauncher.R.id.badge);
        this.checkBox = (CheckBox) view.findViewById(com.motorola.leanbacklauncher.R.id.checkbox);
    }
}
