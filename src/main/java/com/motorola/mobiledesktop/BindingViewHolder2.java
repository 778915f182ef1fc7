/*
 * A RecyclerView row holder that keeps a card binding and uses the binding's root view as the item
 * view.
 */
package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder2 extends RecyclerView.ViewHolder {
    public final CardBinding binding;

    public BindingViewHolder2(CardBinding cardBinding) {
        super(cardBinding.getRoot());
        this.binding = cardBinding;
    }
}
