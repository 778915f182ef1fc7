/*
 * Wraps one LinearLayout in a final field so it can be passed around as a single holder.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

public final class LinearLayoutHolder {

    public final LinearLayout container;

    public LinearLayoutHolder(LinearLayout linearLayout) {
        this.container = linearLayout;
    }
}
