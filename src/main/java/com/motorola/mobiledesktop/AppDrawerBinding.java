/*
 * Inflates the app drawer layout and keeps typed references to its root frame and its list
 * RecyclerView, so callers get both views from one inflate call.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class AppDrawerBinding {
    public final RecyclerView appListRecycler;
    public final FrameLayout rootView;

    public AppDrawerBinding(FrameLayout frameLayout, RecyclerView recyclerView) {
        this.rootView = frameLayout;
        this.appListRecycler = recyclerView;
    }

    public static AppDrawerBinding inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent and not attached, so the caller must add rootView to a container
        // itself.
        View viewInflate = layoutInflater.inflate(R.layout.fragment_appstream_appdrawer, null, false);
        int i = R.id.appListRv;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(viewInflate, i);
        // A layout without the list view fails at once with the view's resource name, rather than
        // returning a half-built binding.
        if (recyclerView != null) {
            return new AppDrawerBinding((FrameLayout) viewInflate, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }
}
