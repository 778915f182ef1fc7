/*
 * A LinearLayoutManager that logs and absorbs an IndexOutOfBoundsException thrown while laying out
 * children.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class RecentAppsLayoutManager extends LinearLayoutManager {
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State recyclerState) {
        // When the exception is caught, that layout pass stops where it failed instead of crashing
        // the app.
        try {
            super.onLayoutChildren(recycler, recyclerState);
        } catch (IndexOutOfBoundsException e) {
            MotoDesktopLog.warnWithThrowable("AIRecentAppsFragment", "onLayoutChildren()", e);
        }
    }

    public RecentAppsLayoutManager(Context context, int i, boolean z) {
        super(context, i, z);
    }
}
