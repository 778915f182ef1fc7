package com.motorola.mobiledesktop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A section header row of AccountPairedDeviceAdapter (view type 0); the adapter sets binding
 * right after creating it.
 */
public final class SectionHeaderHolder extends RecyclerView.ViewHolder {
    public ItemDeviceSectionHeaderBinding binding;

    public SectionHeaderHolder(View itemView) {
        super(itemView);
    }
}
