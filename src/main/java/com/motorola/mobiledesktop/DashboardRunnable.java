package com.motorola.mobiledesktop;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.motorola.readyfor.dashboard.ui.DashboardLandingView;

/**
 * Work the landing view posts to its own views. Kind 0 (posted to the pager once the view is
 * built) lays out one page indicator per tip: page 0 as the wide indicatorSize pill in the
 * on-surface color, the others as indicatorSpacing dots in the outline color, the form
 * updateIndicator and the pager callback then resize and recolor. Kind 1 (posted to the scroll
 * view when the landing is shown again) scrolls the landing back to its top.
 */
public final class DashboardRunnable implements Runnable {
    public final int kind;
    public final DashboardLandingView view;

    public DashboardRunnable(DashboardLandingView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        DashboardLandingView landingView = this.view;
        switch (this.kind) {
            case 0: {
                LinearLayout indicatorLl = landingView.binding.indicatorLl;
                indicatorLl.removeAllViews();
                landingView.indicatorViews.clear();
                int dot = landingView.indicatorSpacing;
                for (int i = 0; i < landingView.tipCount; i++) {
                    // The drawable is the GradientDrawable updateIndicator recolors; rounded to a
                    // dot, stretched to a pill when its width grows.
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(dot / 2.0f);
                    drawable.setColor(i == 0 ? landingView.onSurfaceColor : landingView.outlineColor);
                    ImageView indicatorView = new ImageView(landingView.getContext());
                    indicatorView.setScaleType(ImageView.ScaleType.FIT_XY);
                    indicatorView.setImageDrawable(drawable);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(i == 0 ? landingView.indicatorSize : dot, dot);
                    if (i != 0) {
                        params.setMarginStart(dot);
                    }
                    indicatorView.setLayoutParams(params);
                    indicatorLl.addView(indicatorView);
                    landingView.indicatorViews.add(indicatorView);
                }
                AssistLog.logVerbose("DashboardLandingView", "initIndicator count:" + landingView.tipCount);
                return;
            }
            default:
                landingView.binding.scrollView.scrollTo(0, 0);
                return;
        }
    }
}
