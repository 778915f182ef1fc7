/*
 * RecyclerView holder whose item view is the loader's context field cast to RelativeLayout. It
 * keeps the adapter and the loader for later binding, and the cast throws if that field holds
 * anything else.
 */
package com.motorola.mobiledesktop;

import android.widget.RelativeLayout;

public final class RelativeViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final PkbAdapter owner;
    public final ProtoAnnotationLoader binding;

    public RelativeViewHolder(PkbAdapter multiViewAdapter, ProtoAnnotationLoader protoAnnotationLoader) {
        super((RelativeLayout) protoAnnotationLoader.context);
        this.owner = multiViewAdapter;
        this.binding = protoAnnotationLoader;
    }
}
