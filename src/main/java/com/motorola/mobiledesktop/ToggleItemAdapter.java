package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of PkbAdapter mode 0 (AI answer cards). ClickActionListener4 click type 0 flips the
 * card's collapse flag and redraws the row through adapter.
 */
public final class ToggleItemAdapter extends RecyclerView.ViewHolder {
    public final PkbAdapter adapter;
    public final ItemAiPkbBinding binding;

    public ToggleItemAdapter(PkbAdapter adapter, ItemAiPkbBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
