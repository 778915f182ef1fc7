/*
 * Looks up a list row's title, subtitle, two icons and edit icon once from the given root view so
 * callers can reuse the references; a missing id leaves that field null.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ListItemViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final ImageView secondaryIconView;
    public final ImageView editIconView;

    public ListItemViewHolder(View root) {
        titleView = root.findViewById(android.R.id.text1);
        subtitleView = root.findViewById(android.R.id.text2);
        iconView = root.findViewById(android.R.id.icon1);
        secondaryIconView = root.findViewById(android.R.id.icon2);
        editIconView = root.findViewById(androidx.appcompat.R.id.edit_query);
    }
};
