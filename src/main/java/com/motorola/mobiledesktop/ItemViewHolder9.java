package com.motorola.mobiledesktop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The single row of MotoConnectSettingsAdapter; item is set right after construction.
 */
public final class ItemViewHolder9 extends RecyclerView.ViewHolder {
    public ConnectSettingsBinding item;

    public ItemViewHolder9(View itemView) {
        super(itemView);
    }
}
