package com.motorola.mobiledesktop;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A display row of NearbyDisplaysAdapter (view type 0): the adapter it belongs to and the row's
 * views (EcosystemDeviceHelper.createViewHolder, rooted at its ConstraintLayout), as
 * DisplayViewHolder is for DisplaysAdapter. ClickActionListener3 kind 28 handles its clicks.
 */
public final class NearbyDisplayViewHolder extends RecyclerView.ViewHolder {
    public final NearbyDisplaysAdapter adapter;
    public final EcosystemDeviceHelper binding;

    public NearbyDisplayViewHolder(NearbyDisplaysAdapter adapter, EcosystemDeviceHelper binding) {
        super((ConstraintLayout) binding.devices);
        this.adapter = adapter;
        this.binding = binding;
    }
}
