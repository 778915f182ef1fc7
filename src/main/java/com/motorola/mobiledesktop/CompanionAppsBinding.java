package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_companion_apps; CompanionAppsPlaceHolderFragment.java builds it after looking up every view.
 */
public final class CompanionAppsBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView name;
    public final CardView reOpen;

    public CompanionAppsBinding(LinearLayout root, ImageView icon, TextView name, CardView reOpen) {
        this.root = root;
        this.icon = icon;
        this.name = name;
        this.reOpen = reOpen;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public static CompanionAppsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CompanionAppsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_companion_apps, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static CompanionAppsBinding bind(View view) {
        int i;
        i = R.id.iconIv;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, i);
        if (icon != null) {
            i = R.id.nameTv;
            TextView name = (TextView) ViewBindings.findChildViewById(view, i);
            if (name != null) {
                i = R.id.reOpenCv;
                CardView reOpen = (CardView) ViewBindings.findChildViewById(view, i);
                if (reOpen != null) {
                    return new CompanionAppsBinding((LinearLayout) view, icon, name, reOpen);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
