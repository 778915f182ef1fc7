package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.R;

/**
 * Holds the views of activity_legal_webview. The root must be a ConstraintLayout.
 */
public final class ActivityLegalWebviewBinding {
    public final FrameLayout contentFrame;
    private final ConstraintLayout rootView;

    public ActivityLegalWebviewBinding(ConstraintLayout rootView, FrameLayout contentFrame) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLegalWebviewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityLegalWebviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_legal_webview, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static ActivityLegalWebviewBinding bind(View view) {
        int i;
        i = R.id.content_frame;
        FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (contentFrame != null) {
            return new ActivityLegalWebviewBinding((ConstraintLayout) view, contentFrame);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
