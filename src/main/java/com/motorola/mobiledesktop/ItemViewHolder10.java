package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder10 extends RecyclerView.ViewHolder {
    public final TryOutPageAdapter adapter;
    public final CachedBleDeviceManager binding;

    public ItemViewHolder10(TryOutPageAdapter tryOutPageAdapter, CachedBleDeviceManager cachedBleDeviceManager) {
        // The binding's context field (its root view) must be a LinearLayout; it becomes this holder's item view.
        super((LinearLayout) cachedBleDeviceManager.context);
        this.adapter = tryOutPageAdapter;
        this.binding = cachedBleDeviceManager;
    }
}
