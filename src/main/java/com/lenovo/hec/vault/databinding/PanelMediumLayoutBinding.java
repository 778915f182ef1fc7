/*
 * View binding for the medium panel layout: a RelativeLayout root with a drag-and-drop view, a
 * MidPanelView and a FrameLayout panel container. The one-argument inflate calls the
 * three-argument one, which inflates unattached, adds the view to root when asked and calls bind.
 * bind looks up the three children in order and throws a NullPointerException naming the first
 * missing id.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.views.MidPanelView;
import androidx.viewbinding.ViewBindings;

public final class PanelMediumLayoutBinding {

    private final RelativeLayout rootView;

    public final View dragAndDropView;

    public final MidPanelView midPanelView;

    public final FrameLayout panelView;

    private PanelMediumLayoutBinding(RelativeLayout rootView, View dragAndDropView,
                                     MidPanelView midPanelView, FrameLayout panelView) {
        this.rootView = rootView;
        this.dragAndDropView = dragAndDropView;
        this.midPanelView = midPanelView;
        this.panelView = panelView;
    }

    public static PanelMediumLayoutBinding inflate(LayoutInflater inflater) {

        return inflate(inflater, null, false);
    }

    public static PanelMediumLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.panel_medium_layout, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    public static PanelMediumLayoutBinding bind(View rootView) {

        int id;
        missingId:
        {
            id = R.id.drag_and_drop_view;
            // Kept as a plain View, so no cast can fail for this child.
            View dragAndDropView = ViewBindings.findChildViewById(rootView, id);
            if (dragAndDropView == null) {
                break missingId;
            }

            id = R.id.mid_panel_view;
            MidPanelView midPanelView = (MidPanelView) ViewBindings.findChildViewById(rootView, id);
            if (midPanelView == null) {
                break missingId;
            }

            // The large layout binding also binds the panelView id as a FrameLayout, so code using
            // either binding finds the same type under that name.
            id = R.id.panelView;
            FrameLayout panelView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (panelView == null) {
                break missingId;
            }

            return new PanelMediumLayoutBinding((RelativeLayout) rootView, dragAndDropView,
                    midPanelView, panelView);
        }
        // Names the last id tried; for example, it is mid_panel_view when the drag-and-drop view
        // was found but the mid panel was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
