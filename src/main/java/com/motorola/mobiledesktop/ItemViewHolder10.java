/*
 * RecyclerView holder for a try-out page item that keeps its adapter and item binding.
 */
package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder10 extends RecyclerView.ViewHolder {
    public final TryOutPageAdapter adapter;
    public final TryOutItemBinding binding;

    public ItemViewHolder10(TryOutPageAdapter tryOutPageAdapter, TryOutItemBinding cachedBleDeviceManager) {
        // The binding's root view becomes itemView, so a null binding throws here.
        super(cachedBleDeviceManager.rootView);
        this.adapter = tryOutPageAdapter;
        this.binding = cachedBleDeviceManager;
    }
}
