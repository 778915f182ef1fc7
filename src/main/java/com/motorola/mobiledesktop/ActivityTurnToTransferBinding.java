package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import androidx.cardview.widget.CardView;

/**
 * Holds the views of activity_turn_to_transfer; TTTSettingsActivity.java looks each one up and passes it in.
 */
public final class ActivityTurnToTransferBinding {
    public final LinearLayout root;
    public final Switch toggle;
    public final CardView cardView;
    public final RelativeLayout container;
    public final ImageView icon;
    public final LinearLayout body;
    public final CardView topCard;
    public final CardView bottomCard;

    public ActivityTurnToTransferBinding(LinearLayout root, Switch toggle, CardView cardView, RelativeLayout container, ImageView icon, LinearLayout body, CardView topCard, CardView bottomCard) {
        this.root = root;
        this.toggle = toggle;
        this.cardView = cardView;
        this.container = container;
        this.icon = icon;
        this.body = body;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
