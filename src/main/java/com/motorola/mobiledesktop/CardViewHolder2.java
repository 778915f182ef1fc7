/*
 * Keeps the card view of an inflated layout; the root layout passed in is not stored.
 */
package com.motorola.mobiledesktop;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardViewHolder2 {

    public final CardView cardRoot;

    public CardViewHolder2(ConstraintLayout rootView, CardView cardRoot) {
        this.cardRoot = cardRoot;
    }

}
