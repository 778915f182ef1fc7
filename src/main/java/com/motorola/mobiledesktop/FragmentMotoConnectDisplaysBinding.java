package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Holds the views of fragment_moto_connect_displays; MotoConnectDisplaysFragment.java builds it after looking up every view.
 */
public final class FragmentMotoConnectDisplaysBinding {
    public final RelativeLayout rootView;
    public final ImageView btnIv;
    public final LinearLayout btnLl;
    public final ProgressBar btnPb;
    public final TextView btnTv;
    public final LinearLayout cliRemindRl;
    public final CollapsingToolbarLayout collapsingToolbarLt;
    public final AppBarLayout customToolbar;
    public final TextView okTv;
    public final RecyclerView recyclerView;
    public final Toolbar toolBar;

    public FragmentMotoConnectDisplaysBinding(RelativeLayout rootView, ImageView btnIv, LinearLayout btnLl, ProgressBar btnPb, TextView btnTv, LinearLayout cliRemindRl, CollapsingToolbarLayout collapsingToolbarLt, AppBarLayout customToolbar, TextView okTv, RecyclerView recyclerView, Toolbar toolBar) {
        this.rootView = rootView;
        this.btnIv = btnIv;
        this.btnLl = btnLl;
        this.btnPb = btnPb;
        this.btnTv = btnTv;
        this.cliRemindRl = cliRemindRl;
        this.collapsingToolbarLt = collapsingToolbarLt;
        this.customToolbar = customToolbar;
        this.okTv = okTv;
        this.recyclerView = recyclerView;
        this.toolBar = toolBar;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static FragmentMotoConnectDisplaysBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentMotoConnectDisplaysBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_moto_connect_displays, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static FragmentMotoConnectDisplaysBinding bind(View view) {
        int i;
        i = R.id.btnIv;
        ImageView btnIv = (ImageView) ViewBindings.findChildViewById(view, i);
        if (btnIv != null) {
            i = R.id.btnLl;
            LinearLayout btnLl = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (btnLl != null) {
                i = R.id.btnPb;
                ProgressBar btnPb = (ProgressBar) ViewBindings.findChildViewById(view, i);
                if (btnPb != null) {
                    i = R.id.btnTv;
                    TextView btnTv = (TextView) ViewBindings.findChildViewById(view, i);
                    if (btnTv != null) {
                        i = R.id.cliRemindRl;
                        LinearLayout cliRemindRl = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (cliRemindRl != null) {
                            i = R.id.collapsingToolbarLt;
                            CollapsingToolbarLayout collapsingToolbarLt = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, i);
                            if (collapsingToolbarLt != null) {
                                i = R.id.customToolbar;
                                AppBarLayout customToolbar = (AppBarLayout) ViewBindings.findChildViewById(view, i);
                                if (customToolbar != null) {
                                    i = R.id.okTv;
                                    TextView okTv = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (okTv != null) {
                                        i = R.id.recyclerView;
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                        if (recyclerView != null) {
                                            i = R.id.toolBar;
                                            Toolbar toolBar = (Toolbar) ViewBindings.findChildViewById(view, i);
                                            if (toolBar != null) {
                                                return new FragmentMotoConnectDisplaysBinding((RelativeLayout) view, btnIv, btnLl, btnPb, btnTv, cliRemindRl, collapsingToolbarLt, customToolbar, okTv, recyclerView, toolBar);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
