/*
 * Wires an activity's app bar and action bar from views found in its layout, then records the
 * activity and mode. Each view lookup may return null, and each step is skipped when its view is
 * absent, so layouts lacking some of these views are tolerated.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public final class ToolbarConfigurator extends ActivityToolbarBase {
    public BaseAppCompatActivity activity;
    public int mode = -1;

    public final void setupToolbar(BaseAppCompatActivity activity, int mode) {
        AppBarLayout appbar = activity.findViewById(R.id.customAppbar);
        if (appbar != null) {
            activity.addWindowInsetsListener(new AppBarInsetsListener(this, appbar, activity));
        }

        Toolbar toolbar = activity.findViewById(R.id.customToolbar2);
        CollapsingToolbarLayout collapsingToolbar = activity.findViewById(R.id.collapsingToolbarLt);
        Toolbar toolbar2 = activity.findViewById(R.id.customToolbar);

        // Both views are needed for this choice: hiding the collapsing bar makes customToolbar2
        // the action bar, and otherwise customToolbar is used when present; with either view
        // missing, no action bar is set here.
        if (collapsingToolbar != null && toolbar != null) {
            if (activity.hideCollapsingToolbar()) {
                collapsingToolbar.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                activity.setSupportActionBar(toolbar);
            } else {
                collapsingToolbar.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
                if (toolbar2 != null) {
                    activity.setSupportActionBar(toolbar2);
                }
            }
        }

        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.activity = activity;
        this.mode = mode;
    }
}
