package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

public final class ItemViewHolder14 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final MultiTypeListAdapter adapter;
    public final AppStreamUploadCallback binding;

    public ItemViewHolder14(MultiTypeListAdapter multiTypeListAdapter, AppStreamUploadCallback appStreamUploadCallback) {
        // The binding's first field must be a LinearLayout, because it becomes the holder's item view;
        // any other type throws ClassCastException.
        super((LinearLayout) appStreamUploadCallback.first);
        this.adapter = multiTypeListAdapter;
        this.binding = appStreamUploadCallback;
    }
}
