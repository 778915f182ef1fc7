package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One breadcrumb row of FileBreadcrumbAdapter (layout sharehub_files_ui_path_item): the owning
 * adapter, read for its items, listener and disabled flag when the row is bound or clicked, and
 * the row's views. The row itself is the binding's LinearLayout container.
 */
public final class FileBreadcrumbViewHolder extends RecyclerView.ViewHolder {
    public final FileBreadcrumbAdapter adapter;
    public final ItemViewHolder16 binding;

    public FileBreadcrumbViewHolder(FileBreadcrumbAdapter adapter, ItemViewHolder16 binding) {
        super(binding.container);
        this.adapter = adapter;
        this.binding = binding;
    }
}
