package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of view_ai_file_list, a merge layout inflated straight into the AI file and
 * recent-files views: the section layout and its file list.
 */
public final class ViewAiFileListBinding {
    public final LinearLayout recentFilesLayout;
    public final RecyclerView recyclerView;
    private final View rootView;

    private ViewAiFileListBinding(View rootView, LinearLayout recentFilesLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recentFilesLayout = recentFilesLayout;
        this.recyclerView = recyclerView;
    }

    public View getRoot() {
        return this.rootView;
    }

    /**
     * The layout's root is a merge tag, so the views are always added to parent, which must not be
     * null.
     */
    public static ViewAiFileListBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        layoutInflater.inflate(R.layout.view_ai_file_list, parent);
        return bind(parent);
    }

    public static ViewAiFileListBinding bind(View view) {
        int i = R.id.recentFilesLayout;
        LinearLayout recentFilesLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (recentFilesLayout != null) {
            i = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (recyclerView != null) {
                return new ViewAiFileListBinding(view, recentFilesLayout, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
