package com.motorola.mobiledesktop.files.pc2phone;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.R;

/**
 * Holds the views of activity_file_receive_progress that FileReceiveProgressActivity uses:
 * frameLayout is close_fl (tap outside the sheet), linearLayout the sheet content_view,
 * relativeLayout (also read as statusLayout) the "open folder" row openFolderRl, and recyclerView
 * the progress list receiveProgressRv.
 */
public final class ActivityFileReceiveProgressBinding {
    public final CoordinatorLayout root;
    public final FrameLayout frameLayout;
    public final LinearLayout linearLayout;
    public final RelativeLayout relativeLayout;
    public final RelativeLayout statusLayout;
    public final RecyclerView recyclerView;

    private ActivityFileReceiveProgressBinding(CoordinatorLayout root, FrameLayout frameLayout,
            LinearLayout linearLayout, RelativeLayout relativeLayout, RecyclerView recyclerView) {
        this.root = root;
        this.frameLayout = frameLayout;
        this.linearLayout = linearLayout;
        this.relativeLayout = relativeLayout;
        this.statusLayout = relativeLayout;
        this.recyclerView = recyclerView;
    }

    public View getRoot() {
        return this.root;
    }

    public static ActivityFileReceiveProgressBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_file_receive_progress, null, false);
        // id holds the last id looked up, so the exception names the first missing view.
        int id = R.id.close_fl;
        FrameLayout closeLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (closeLayout != null) {
            id = R.id.content_view;
            LinearLayout contentView = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (contentView != null) {
                id = R.id.openFolderRl;
                RelativeLayout openFolderLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (openFolderLayout != null) {
                    id = R.id.openFolderTv;
                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.receiveProgressRv;
                        RecyclerView progressList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                        if (progressList != null) {
                            return new ActivityFileReceiveProgressBinding((CoordinatorLayout) view, closeLayout,
                                    contentView, openFolderLayout, progressList);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
