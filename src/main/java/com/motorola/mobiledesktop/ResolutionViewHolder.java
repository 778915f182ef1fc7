package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the screen-share resolution menu (screen_share_resolution_menu_item): its text and its check/back-arrow image,
 * looked up by ResolutionMenuAdapter.onCreateViewHolder.
 */
public final class ResolutionViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public ImageView imageView;

    public ResolutionViewHolder(View itemView) {
        super(itemView);
    }
}
