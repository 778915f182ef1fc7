package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the desktop contacts grid (ContactAdapter); the binding's root is the item view.
 */
public final class ContactViewHolder extends RecyclerView.ViewHolder {
    public final DesktopViewHolder binding;

    public ContactViewHolder(DesktopViewHolder binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
