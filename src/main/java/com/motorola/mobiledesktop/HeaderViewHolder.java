package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Section header of the displays list (nearby_displays_title_item): the section title and its
 * expand indicator. View type 0 heads "my displays", view type 2 "nearby displays".
 */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final DisplaysAdapter adapter;
    public final SharedResourceHolder binding;

    public HeaderViewHolder(DisplaysAdapter displaysAdapter, SharedResourceHolder sharedResourceHolder) {
        super((ConstraintLayout) sharedResourceHolder.target);
        this.adapter = displaysAdapter;
        this.binding = sharedResourceHolder;
    }

    /**
     * Shows the title and marks the indicator selected while the section lists its displays
     * (the adapter's header flags, set by updateDisplays).
     */
    public final void bind(int titleResId, int viewType) {
        ((TextView) this.binding.store).setText(titleResId);
        boolean expanded = viewType == 0 ? this.adapter.myDisplaysHeaderShown : this.adapter.nearbyDisplaysHeaderShown;
        ((ImageView) this.binding.params).setSelected(expanded);
    }
}
