package com.motorola.mobiledesktop;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration shared by several lists; the kind says whose list it serves.
 * 0: DashedBorderDecoration's grid, draws the dashed, rounded drop slot after the last tile.
 * 2: FilesFragment's recent files grid, 3: MotoConnectDisplaysFragment's display list,
 * 4: NearbyDisplaysListFragment's display list, 5: QuickSettingsListFragment's feature grid;
 * these space their items evenly between the columns of the list's grid.
 */
public final class DisplayItemDecoration extends RecyclerView.ItemDecoration {
    public final int kind;
    public final Object owner;

    public DisplayItemDecoration(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    private int spacing() {
        int res;
        switch (kind) {
            case 2:
                res = R.dimen.dp_8;
                break;
            case 3:
            case 4:
                res = R.dimen.dp_12;
                break;
            case 5:
                res = R.dimen.dp_8;
                break;
            default:
                return 0;
        }
        return MobileDesktopApplication.instance.getResources().getDimensionPixelSize(res);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (kind == 0) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int space = spacing();
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spanCount = 1;
        int column = 0;
        int spanSize = 1;
        int rowStart;
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            spanCount = glm.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
            column = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            rowStart = lookup.getSpanGroupIndex(position, spanCount);
        } else {
            rowStart = position;
        }
        if (lm != null && lm.canScrollHorizontally()) {
            // A horizontal list only separates neighbours.
            if (position > 0) {
                outRect.left = space;
            }
            return;
        }
        // Each item gives up an equal share of the gaps between spanCount columns.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + spanSize) * space / spanCount;
        if (rowStart > 0) {
            outRect.top = space;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        if (kind != 0) {
            return;
        }
        DashedBorderDecoration border = (DashedBorderDecoration) owner;
        int count = parent.getChildCount();
        if (count == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        if (border.cachedWidth == -1 || border.cachedHeight == -1) {
            border.cachedWidth = first.getWidth();
            border.cachedHeight = first.getHeight();
        }
        View last = parent.getChildAt(count - 1);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spanCount = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int lastPosition = parent.getChildAdapterPosition(last);
        float left;
        float top;
        if (spanCount > 1 && (lastPosition + 1) % spanCount != 0) {
            // The next slot on the same row.
            left = last.getRight() + border.padding;
            top = last.getTop();
        } else {
            // The first slot of the next row.
            left = first.getLeft();
            top = last.getBottom() + border.padding;
        }
        float half = border.padding / 2.0f;
        border.bounds.set(left + half, top + half,
                left + border.cachedWidth - half, top + border.cachedHeight - half);
        canvas.drawRoundRect(border.bounds, border.radius, border.radius, border.fillPaint);
        canvas.drawRoundRect(border.bounds, border.radius, border.radius, border.dashPaint);
    }
}
