/*
 * View binding for the large panel layout: a RelativeLayout root holding a menu anchor view, a
 * PanelView list and a FrameLayout panel container. inflate creates the view unattached, adds it
 * to root on request and calls bind. bind resolves the three children in a fixed order and throws
 * for the first one that is missing.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.views.PanelView;
import androidx.viewbinding.ViewBindings;

public final class PanelLargeLayoutBinding {

    private final RelativeLayout rootView;

    /**
     * Kept as a plain View, so any view type with this id is accepted.
     */
    public final View menuAnchor;

    public final PanelView panelListView;

    public final FrameLayout panelView;

    private PanelLargeLayoutBinding(RelativeLayout rootView, View menuAnchor, PanelView panelListView,
                                    FrameLayout panelView) {
        this.rootView = rootView;
        this.menuAnchor = menuAnchor;
        this.panelListView = panelListView;
        this.panelView = panelView;
    }

    public static PanelLargeLayoutBinding inflate(LayoutInflater inflater) {

        return inflate(inflater, null, false);
    }

    public static PanelLargeLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.panel_large_layout, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    public static PanelLargeLayoutBinding bind(View rootView) {

        int id;
        missingId:
        {
            id = R.id.menu_anchor;
            View menuAnchor = ViewBindings.findChildViewById(rootView, id);
            if (menuAnchor == null) {
                break missingId;
            }

            id = R.id.panel_list_view;
            // The cast requires the view with the panel_list_view id to be a PanelView; any other
            // type fails with a ClassCastException.
            PanelView panelListView = (PanelView) ViewBindings.findChildViewById(rootView, id);
            if (panelListView == null) {
                break missingId;
            }

            id = R.id.panelView;
            FrameLayout panelView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (panelView == null) {
                break missingId;
            }

            return new PanelLargeLayoutBinding((RelativeLayout) rootView, menuAnchor, panelListView,
                    panelView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the last id tried into its resource name. For example, it names
        // panel_list_view when the menu anchor was found but the list was not.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
