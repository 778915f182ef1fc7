/*
 * Recomputes the fast scroller's scrollbar layout in the shared AnimationHolder on each scroll.
 * Offsets come from the scrolled view and ranges from holder.recyclerView. The results decide
 * whether each bar is needed, where its thumb sits and how large it is; then the holder state is
 * set to 0 when no bar is needed, or moved to 1 from state 0 or 1 when one is.
 */
package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

public final class FastScrollerScrollListener extends ScrollListener {
    public final AnimationHolder scroller;

    public FastScrollerScrollListener(AnimationHolder scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
        int verticalOffset = recyclerView.computeVerticalScrollOffset();
        AnimationHolder holder = this.scroller;
        int verticalRange = holder.recyclerView.computeVerticalScrollRange();
        int height = holder.recyclerViewHeight;
        int minimumRange = holder.scrollbarMinimumRange;
        // A bar is needed only when the content range exceeds the viewport and the viewport is at
        // least scrollbarMinimumRange.
        holder.needVerticalScrollbar = verticalRange - height > 0 && height >= minimumRange;

        int horizontalRange = holder.recyclerView.computeHorizontalScrollRange();
        int width = holder.recyclerViewWidth;
        boolean needHorizontal;
        if (horizontalRange - width > 0 && width >= minimumRange) {
            needHorizontal = true;
        } else {
            needHorizontal = false;
        }

        holder.needHorizontalScrollbar = needHorizontal;
        boolean needVertical = holder.needVerticalScrollbar;
        if (!needVertical && !needHorizontal) {
            if (holder.state != 0) {
                holder.setState(0);
            }
        } else {
            if (needVertical) {
                // Example: height 1000, range 4000 and offset 1000 give center
                // 1000*(1000+500)/4000 = 375 and thumb height min(1000, 1000000/4000) = 250.
                holder.verticalThumbCenterY = (int) ((float) height * ((float) verticalOffset + (float) height / 2.0F) / (float) verticalRange);
                holder.verticalThumbHeight = Math.min(height, height * height / verticalRange);
            }
            if (holder.needHorizontalScrollbar) {
                holder.horizontalThumbCenterX = (int) ((float) width * ((float) horizontalOffset + (float) width / 2.0F) / (float) horizontalRange);
                holder.horizontalThumbWidth = Math.min(width, width * width / horizontalRange);
            }
            int state = holder.state;
            // Any other state is left untouched here.
            if (state == 0 || state == 1) {
                holder.setState(1);
            }
        }
    }
}
