package com.motorola.mobiledesktop;

public final class DimmableViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ListAdapter2 adapter;
    public final ItemLayoutSpec binding;

    public DimmableViewHolder(ListAdapter2 listAdapter2, ItemLayoutSpec itemLayoutSpec) {
        super(itemLayoutSpec.root);
        this.adapter = listAdapter2;
        this.binding = itemLayoutSpec;
    }

    /**
     * Dims the root to 51% opacity and stops it taking input. enable() undoes both.
     */
    public final void disable() {
        ItemLayoutSpec itemLayoutSpec = this.binding;
        itemLayoutSpec.root.setAlpha(0.51f);
        itemLayoutSpec.root.setEnabled(false);
    }

    public final void enable() {
        ItemLayoutSpec itemLayoutSpec = this.binding;
        itemLayoutSpec.root.setAlpha(1.0f);
        itemLayoutSpec.root.setEnabled(true);
    }
}
