package com.motorola.mobiledesktop;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int totalWidth = 0;
    public int topOffset = 0;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int column = params.getSpanIndex();
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int gridWidth = this.totalWidth;
        // With totalWidth 30 and a span count of 3, left/right offsets are 0/20, 10/10 and
        // 20/0. Every item gives up 20, and adjacent items end up 30 apart.
        outRect.left = column * gridWidth / layoutManager.getSpanCount();
        outRect.right = gridWidth - (column + 1) * gridWidth / layoutManager.getSpanCount();
        // Only items at a layout position of at least the span count get topOffset; earlier ones
        // keep a top offset of 0.
        if (params.getViewLayoutPosition() >= layoutManager.getSpanCount()) {
            outRect.top = this.topOffset;
        }
    }
}
