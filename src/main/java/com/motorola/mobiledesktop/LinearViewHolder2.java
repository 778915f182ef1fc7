package com.motorola.mobiledesktop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one list row of the share hub file list (SharehubFilesAdapter view type 2): the row's
 * binding (sharehub files list item: root, subtitle, icon, play icon, select box, menu button,
 * title) and the adapter that binds it.
 */
public final class LinearViewHolder2 extends RecyclerView.ViewHolder {
    public final SharehubFilesAdapter adapter;
    public final IotBleManager binding;

    public LinearViewHolder2(SharehubFilesAdapter adapter, IotBleManager binding) {
        super((View) binding.restartHandler);
        this.adapter = adapter;
        this.binding = binding;
    }
}
