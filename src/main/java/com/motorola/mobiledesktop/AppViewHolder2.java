package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for displaying app information in a RecyclerView.
 * This class extends RecyclerView.ViewHolder to define the UI elements
 * that need to be updated for each app item.
 */
public final class AppViewHolder2 extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView nameView;
    public final TextView summaryView;
    public final TextView statusView;

    /**
     * Looks the four views up once per holder, so binding an item does not repeat findViewById.
     */
    public AppViewHolder2(@NonNull View itemView) {
        super(itemView);

        // IDs come from the taskbar guide R class. findViewById returns null when the inflated
        // layout lacks an ID, so any of these fields can be null.
        icon = itemView.findViewById(com.motorola.taskbar.guide.R.id.app_icon);
        nameView = itemView.findViewById(com.motorola.taskbar.guide.R.id.app_name);
        summaryView = itemView.findViewById(com.motorola.taskbar.guide.R.id.app_summary);
        statusView = itemView.findViewById(com.motorola.taskbar.guide.R.id.app_status);
    }
}
