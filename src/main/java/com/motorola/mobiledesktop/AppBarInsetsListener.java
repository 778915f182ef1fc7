/*
 * Turns the status-bar inset into top padding on an app bar and consumes the insets. When the
 * activity hides its collapsing toolbar, the bar wraps its content. Otherwise its height grows or
 * shrinks by the change in top inset since the last call, which is remembered in
 * owner.lastTopInset.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.google.android.material.appbar.AppBarLayout;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public final class AppBarInsetsListener implements View.OnApplyWindowInsetsListener {
    public final ActivityToolbarBase owner;
    public final AppBarLayout appBar;
    public final BaseAppCompatActivity activity;

    public AppBarInsetsListener(ActivityToolbarBase owner, AppBarLayout appBar, BaseAppCompatActivity activity) {
        this.owner = owner;
        this.appBar = appBar;
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        var paddingStart = appBar.getPaddingStart();
        var paddingEnd = appBar.getPaddingEnd();
        var paddingBottom = appBar.getPaddingBottom();
        var statusBarInset = insets.getInsets(WindowInsets.Type.statusBars()).top;
        var params = appBar.getLayoutParams();
        if (this.activity.hideCollapsingToolbar()) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (Utils.isTablet(this.activity) && this.activity.isFreeformWindow()) {
                // freeform windows pad below the caption bar instead of the status bar
                statusBarInset = insets.getInsets(WindowInsets.Type.captionBar()).top;
            }
        } else {
            // Only the difference is added, so repeated inset passes don't stack: height 200 with
            // last inset 0 and new inset 48 gives 248, a second call with 48 keeps 248, and a drop
            // to 24 gives 224.
            params.height = params.height + statusBarInset - owner.lastTopInset;
            owner.lastTopInset = statusBarInset;
        }
        appBar.setLayoutParams(params);
        appBar.setPaddingRelative(paddingStart, statusBarInset, paddingEnd, paddingBottom);
        // Returning CONSUMED stops these insets from reaching the app bar's children.
        return WindowInsets.CONSUMED;
    }
}
