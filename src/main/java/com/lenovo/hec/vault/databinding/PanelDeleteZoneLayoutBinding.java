/*
 * View binding for the delete zone layout. It wraps only the FrameLayout root, since no child
 * views are looked up. inflate adds the view to root only when attachToRoot is true, and bind
 * rejects a null view.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lenovo.hec.vault.R;

public final class PanelDeleteZoneLayoutBinding {

    private final FrameLayout rootView;

    private PanelDeleteZoneLayoutBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public static PanelDeleteZoneLayoutBinding inflate(LayoutInflater inflater) {

        return inflate(inflater, null, false);
    }

    public static PanelDeleteZoneLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.panel_delete_zone_layout, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    public static PanelDeleteZoneLayoutBinding bind(View rootView) {

        // Since there are no child lookups, this explicit check is the only guard against a null
        // view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new PanelDeleteZoneLayoutBinding((FrameLayout) rootView);
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
