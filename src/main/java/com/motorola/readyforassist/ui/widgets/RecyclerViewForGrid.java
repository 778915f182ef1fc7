/*
 * Grid-style RecyclerView whose column count is how many columns of a given width, separated by a
 * given spacing, fit across the available width. The constructor reads the width and spacing from
 * XML or from dimension defaults. It then sizes a GridLayoutManager from the display width minus
 * the side margins and installs a spacing decoration. Multi-window mode is sampled once at
 * construction, and only in that mode does onMeasure recompute the span count from the view's own
 * measured width.
 */
package com.motorola.readyforassist.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.GridSpacingItemDecoration;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ToolHelper;

public class RecyclerViewForGrid extends RecyclerView {
    public final float verticalSpacing;
    public final float horizontalSpacing;
    public final boolean inMultiWindowMode;
    public final float columnWidth;
    public final int spanCount;
    public final GridSpacingItemDecoration itemDecoration;
    public final GridLayoutManager layoutManager;


    public RecyclerViewForGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int defaultWidth = getResources().getDimensionPixelSize(R.dimen.dp_72);
        final int defaultVerticalSpacing = getResources().getDimensionPixelSize(R.dimen.dp_32);
        final int defaultHorizontalSpacing = getResources().getDimensionPixelSize(R.dimen.dp_8);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecyclerViewForGrid);
            // These values are in pixels; the defaults come from the dp_72, dp_32 and dp_8
            // dimensions.
            columnWidth = typedArray.getDimension(R.styleable.RecyclerViewForGrid_columnWidth, defaultWidth);
            verticalSpacing =  typedArray.getDimension(R.styleable.RecyclerViewForGrid_verticalSpacing, defaultVerticalSpacing);
            horizontalSpacing = typedArray.getDimension(R.styleable.RecyclerViewForGrid_horizontalSpacing, defaultHorizontalSpacing);
            typedArray.recycle();
        } else{
            columnWidth = defaultWidth;
            verticalSpacing = defaultVerticalSpacing;
            horizontalSpacing = defaultHorizontalSpacing;
        }
        inMultiWindowMode = (getContext() instanceof Activity)
                ? ((Activity) getContext()).isInMultiWindowMode() : false;

        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration();
        decoration.totalWidth = (int) horizontalSpacing;
        decoration.topOffset = (int) verticalSpacing;
        itemDecoration = decoration;
        // This must run after columnWidth and horizontalSpacing are assigned, because
        // getDefaultSpanCount reads both.
        spanCount = getDefaultSpanCount();
        layoutManager = new GridLayoutManager(getContext(), spanCount);
        setLayoutManager(layoutManager);
        addItemDecoration(itemDecoration);
        ToolHelper.logIntMessage(new StringBuilder("isInMultiMode:").append(inMultiWindowMode).append(" default span count:"), spanCount, "RecyclerViewForGrid");
    }

    /**
     * In multi-window mode, recomputes the span count from the measured width.
     */
    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (inMultiWindowMode) {
            // n columns with n-1 gaps fit when n*column + (n-1)*spacing <= width, that is, n <=
            // (width + spacing) / (column + spacing). For example, a width of 1000, a column of
            // 200 and a spacing of 24 give 1024 / 224 = 4.57, so 4 columns.
            int newSpanCount = (int) ((getMeasuredWidth() + horizontalSpacing) / (columnWidth + horizontalSpacing));
            int oldSpanCount = layoutManager.getSpanCount();
            // A new count of 3 or fewer is ignored, and the current span count stays.
            if (newSpanCount > 3 && newSpanCount != oldSpanCount) {
                layoutManager.setSpanCount(newSpanCount);
                AssistLog.logInfo("RecyclerViewForGrid", "update spanCount from " + oldSpanCount + " to " + newSpanCount);
                int amountChanged = Math.abs(newSpanCount - oldSpanCount);
                // Only the positions between the old and new counts are refreshed. Going from 4 to
                // 6 refreshes 2 items starting at position 4, provided the adapter has more than 6
                // items; otherwise the whole data set is reported changed.
                int startPosition = newSpanCount > oldSpanCount ? oldSpanCount : newSpanCount;
                int endPosition = startPosition + amountChanged;
                if (null != getAdapter()) {
                    if (startPosition >= 0 && endPosition < getAdapter().getItemCount()) {
                        getAdapter().notifyItemRangeChanged(startPosition, amountChanged);
                    } else {
                        getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private int getDefaultSpanCount() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Both side margins are subtracted before applying the same fit formula as onMeasure. For
        // example, a 1080 px display with 40 px margins leaves 1000 px.
        float displayWidthInPixels = displayMetrics.widthPixels - getResources().getDimension(R.dimen.appstream_list_margin) * 2;
        return (int) ((displayWidthInPixels + horizontalSpacing) / (columnWidth + horizontalSpacing));
    }
}
