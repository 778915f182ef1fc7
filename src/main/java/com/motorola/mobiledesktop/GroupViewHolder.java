/*
 * RecyclerView holder for a NearbyDisplaysAdapter row. Its item view is the binding's primary
 * view, cast to LinearLayout. The holder keeps both the adapter and the binding for later use.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class GroupViewHolder extends RecyclerView.ViewHolder {

    public final NearbyDisplaysAdapter owner;
    public final ChainedSignatureHelper binding;

    public GroupViewHolder(NearbyDisplaysAdapter owner, ChainedSignatureHelper binding) {
        super((LinearLayout) binding.primary);
        this.owner = owner;
        this.binding = binding;
    }

}
