package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One action row of ClipboardOperateAdapter: the adapter it belongs to and the row's views.
 */
public final class OperateMenuViewHolder extends RecyclerView.ViewHolder {
    public final ClipboardOperateAdapter adapter;
    public final ItemViewHolder16 binding;

    public OperateMenuViewHolder(ClipboardOperateAdapter adapter, ItemViewHolder16 binding) {
        super(binding.container);
        this.adapter = adapter;
        this.binding = binding;
    }
}
