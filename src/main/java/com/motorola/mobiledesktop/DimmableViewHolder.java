/*
 * Holds a list row's binding and its adapter, and switches the row's container between dimmed and
 * disabled at 0.51 alpha and fully opaque and enabled.
 */
package com.motorola.mobiledesktop;

public final class DimmableViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ListAdapter2 adapter;
    public final ItemViewHolder16 binding;

    public DimmableViewHolder(ListAdapter2 listAdapter2, ItemViewHolder16 itemLayoutSpec) {
        super(itemLayoutSpec.container);
        this.adapter = listAdapter2;
        this.binding = itemLayoutSpec;
    }

    public final void disable() {
        ItemViewHolder16 itemLayoutSpec = this.binding;
        // Alpha and enabled state change together, so a dimmed row also ignores input.
        itemLayoutSpec.container.setAlpha(0.51f);
        itemLayoutSpec.container.setEnabled(false);
    }

    public final void enable() {
        ItemViewHolder16 itemLayoutSpec = this.binding;
        itemLayoutSpec.container.setAlpha(1.0f);
        itemLayoutSpec.container.setEnabled(true);
    }
}
