/*
 * Holds one list row's binding, whose context field must be a CardView; that card becomes the
 * row's root view.
 */
package com.motorola.mobiledesktop;

import androidx.cardview.widget.CardView;

public final class DeviceViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ProtoAnnotationLoader binding;

    public DeviceViewHolder(ProtoAnnotationLoader binding) {
        super((CardView) binding.context);
        this.binding = binding;
    }
}
