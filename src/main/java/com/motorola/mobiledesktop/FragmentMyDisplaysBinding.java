package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Holds the views of fragment_my_displays; SettingsFragment.java builds it after looking up every view.
 */
public final class FragmentMyDisplaysBinding {
    public final DrawerLayout root;
    public final DrawerLayout drawerLayout;
    public final TextView pageDesc;
    public final RecyclerView recyclerView;
    public final Toolbar toolBar;
    public final CollapsingToolbarLayout toolBarLayout;

    public FragmentMyDisplaysBinding(DrawerLayout root, DrawerLayout drawerLayout, TextView pageDesc, RecyclerView recyclerView, Toolbar toolBar, CollapsingToolbarLayout toolBarLayout) {
        this.root = root;
        this.drawerLayout = drawerLayout;
        this.pageDesc = pageDesc;
        this.recyclerView = recyclerView;
        this.toolBar = toolBar;
        this.toolBarLayout = toolBarLayout;
    }

    public DrawerLayout getRoot() {
        return this.root;
    }
}
