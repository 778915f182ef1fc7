package com.motorola.mobiledesktop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the app stream list (MultiTypeListAdapter view type 11): the adapter whose listener gets
 * the row's clicks and the row's binding, whose root is the holder's itemView.
 */
public final class AppStreamViewHolder extends RecyclerView.ViewHolder {
    public final MultiTypeListAdapter adapter;
    public final ShareManager binding;

    public AppStreamViewHolder(MultiTypeListAdapter adapter, ShareManager binding) {
        super((View) binding.first);
        this.adapter = adapter;
        this.binding = binding;
    }
}
