/*
 * RecyclerView view holder whose item view is the binding's LinearLayout field mGattServerManager;
 * it keeps the adapter and the binding it was built from.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder15 extends RecyclerView.ViewHolder {

    public final MultiTypeAdapter callbacks;

    public final DeviceListBinding binding;

    public ItemViewHolder15(MultiTypeAdapter callbacks, DeviceListBinding binding) {
        super((LinearLayout) binding.mGattServerManager);
        this.callbacks = callbacks;
        this.binding = binding;
    }
}
