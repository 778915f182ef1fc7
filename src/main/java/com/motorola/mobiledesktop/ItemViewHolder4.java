/*
 * Holds one list row for MultiTypeListAdapter, using the binding's container as the row view and
 * keeping the binding and the adapter for later use.
 */
package com.motorola.mobiledesktop;

import android.widget.RelativeLayout;

public final class ItemViewHolder4 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final AppInfoBinding binding;
    public final MultiTypeListAdapter host;

    public ItemViewHolder4(MultiTypeListAdapter adapter, AppInfoBinding binding) {
        super((RelativeLayout) binding.container);
        this.host = adapter;
        this.binding = binding;
    }
}
