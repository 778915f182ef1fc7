/*
 * Wraps a ProtoAnnotationLoader as a RecyclerView view holder, using its context field, cast to
 * CardView, as the item view.
 */
package com.motorola.mobiledesktop;

import androidx.cardview.widget.CardView;

public final class CardViewHolder4 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ProtoAnnotationLoader binding;

    public CardViewHolder4(ProtoAnnotationLoader protoAnnotationLoader) {
        super((CardView) protoAnnotationLoader.context);
        this.binding = protoAnnotationLoader;
    }
}
