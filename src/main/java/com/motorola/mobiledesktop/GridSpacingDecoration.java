/*
 * Adds a 2-pixel gap between RecyclerView grid cells laid out four per row, setting only top and
 * left offsets so the outer edges get none.
 */
package com.motorola.mobiledesktop;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // Only items after the first four get a top gap, and only items that do not start a row
        // get a left gap. Position 5 gets both, position 4 only the top, position 0 neither.
        if (childAdapterPosition >= 4) {
            outRect.top = 2;
        }
        if (childAdapterPosition % 4 != 0) {
            outRect.left = 2;
        }
    }
}
