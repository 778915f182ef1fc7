/*
 * View binding for the badge layout, whose root is a single TextView with no looked-up children.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.hec.vault.R;

public final class PanelLayoutBadgeBinding {

    private final TextView rootView;

    private PanelLayoutBadgeBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public static PanelLayoutBadgeBinding inflate(LayoutInflater inflater) {

        return inflate(inflater, null, false);
    }

    /**
     * inflate always inflates with attachToRoot false and then adds the view itself, so root must
     * be non-null when attachToRoot is true.
     */
    public static PanelLayoutBadgeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.panel_layout_badge, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    public static PanelLayoutBadgeBinding bind(View rootView) {

        // A root that is not a TextView passes this check but fails the cast below with a
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new PanelLayoutBadgeBinding((TextView) rootView);
    }

    public TextView getRoot() {
        return rootView;
    }
}
