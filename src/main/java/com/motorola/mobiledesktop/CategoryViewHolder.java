package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the AI file category list (MultiTypeListAdapter list 2, fragment_ai_file_categories_rv_item):
 * the adapter, whose listener gets the picked category (MultiActionClickListener mode 0), and the
 * row's binding (root LinearLayout in coefficients, icon in source, title in hashFactory).
 */
public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final MultiTypeListAdapter adapter;
    public final DilithiumPolyCodec binding;

    public CategoryViewHolder(MultiTypeListAdapter adapter, DilithiumPolyCodec binding) {
        super((LinearLayout) binding.coefficients);
        this.adapter = adapter;
        this.binding = binding;
    }
}
