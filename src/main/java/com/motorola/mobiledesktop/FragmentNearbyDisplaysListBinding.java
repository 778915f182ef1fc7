package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_nearby_displays_list; NearbyDisplaysListFragment.java builds it after looking up every view.
 */
public final class FragmentNearbyDisplaysListBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final Button stop;

    public FragmentNearbyDisplaysListBinding(ConstraintLayout root, RecyclerView recyclerView, Button stop) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.stop = stop;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static FragmentNearbyDisplaysListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentNearbyDisplaysListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_nearby_displays_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static FragmentNearbyDisplaysListBinding bind(View view) {
        int i;
        i = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
        if (recyclerView != null) {
            i = R.id.stop;
            Button stop = (Button) ViewBindings.findChildViewById(view, i);
            if (stop != null) {
                return new FragmentNearbyDisplaysListBinding((ConstraintLayout) view, recyclerView, stop);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
