/*
 * RecyclerView holder whose item view is the streamApps LinearLayout of the given PcPanelManager,
 * keeping that manager and the ItemViewHolder.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

public final class StreamAppViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ItemViewHolder adapter;
    public final PcPanelManager binding;

    public StreamAppViewHolder(ItemViewHolder itemViewHolder, PcPanelManager pcPanelManager) {
        super((LinearLayout) pcPanelManager.streamApps);
        this.adapter = itemViewHolder;
        this.binding = pcPanelManager;
    }
}
