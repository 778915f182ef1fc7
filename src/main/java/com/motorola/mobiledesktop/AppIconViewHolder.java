package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One app of a recent-apps row: its adapter (whose listener ClickActionListener3 kind 7 tells of
 * clicks) and its views (ScanResultTask kind 1 sets the loaded icon).
 */
public final class AppIconViewHolder extends RecyclerView.ViewHolder {
    public final AppRowAdapter adapter;
    public final ItemAiRecentAppBinding binding;

    public AppIconViewHolder(AppRowAdapter adapter, ItemAiRecentAppBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
