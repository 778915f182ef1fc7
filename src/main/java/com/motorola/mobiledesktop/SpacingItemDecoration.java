package com.motorola.mobiledesktop;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends androidx.recyclerview.widget.o {
    public final int spacing;

    public SpacingItemDecoration(int i) {
        this.spacing = i;
    }

    @Override // androidx.recyclerview.widget.o
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerState state) {
        NullChecks.checkParameter(outRect, "outRect");
        NullChecks.checkParameter(view, "view");
        NullChecks.checkParameter(parent, "parent");
        NullChecks.checkParameter(state, "state");
        // The superclass fills outRect first; only the left inset is then overwritten, other sides
        // keep its values.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = this.spacing;
    }
}
