/*
 * Snaps a RecyclerView so the item nearest the middle of its padded area comes to rest centered.
 * findSnapView and findTargetSnapPosition compare each attached child's center with that middle
 * through an OrientationHelper, and they pick the vertical axis when the layout scrolls both ways.
 * calculateDistanceToFinalSnap turns the chosen view into x and y pixel offsets to scroll by. The
 * two helpers are cached in fields and rebuilt only when a different layout manager is passed in.
 */
package com.motorola.mobiledesktop;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CenterSnapHelper extends SnapHelper {
    /**
     * Cached per layout manager. The getters compare the stored manager by identity and build a
     * new helper when it differs, so swapping layout managers never reuses a helper measured
     * against the old one.
     */
    public androidx.recyclerview.widget.i horizontalHelper;
    public androidx.recyclerview.widget.j verticalHelper;

    /**
     * Signed distance from the middle of the padded area to the item's center, positive when the
     * item sits past the middle. Example: decorated start 100 and measurement 50 give an item
     * center of 125; start-after-padding 0 and total space 200 give a middle of 100, so the result
     * is 25. Integer division drops half pixels.
     */
    public static int computeCenterOffset(View item, OrientationHelper helper) {

        int recyclerCenter = helper.getDecoratedStart(item) + helper.getDecoratedMeasurement(item) / 2;
        int parentEnd = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        return recyclerCenter - parentEnd;
    }

    /**
     * Returns the attached child whose center is closest to the middle, or null when there are no
     * children. Only a strictly smaller distance replaces the best so far, so on a tie the child
     * with the lower index wins.
     */
    public static View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        int parentEnd = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childCenter = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2;
            int absDistance = Math.abs(childCenter - parentEnd);

            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    /**
     * An axis the layout manager cannot scroll gets 0. An axis it can scroll gets the target's
     * center offset, which is how far the list must move for the target to end centered.
     */
    @Override
    public final int[] calculateDistanceToFinalSnap(
            RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = computeCenterOffset(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = computeCenterOffset(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    /**
     * Returns null unless the layout manager implements ScrollVectorProvider; otherwise the
     * SnapScroller is bound to this helper and to the attached RecyclerView's context.
     */
    @Override
    public final RecyclerView.SmoothScroller createScroller(
            RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof ScrollVectorProvider)) {
            return null;
        }

        return new SnapScroller(this, mRecyclerView.getContext(), 0);
    }

    public final OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalHelper.layoutManager != layoutManager) {
            horizontalHelper = new androidx.recyclerview.widget.i(layoutManager);
        }
        return horizontalHelper;
    }

    public final OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null || verticalHelper.layoutManager != layoutManager) {
            verticalHelper = new androidx.recyclerview.widget.j(layoutManager);
        }
        return verticalHelper;
    }

    /**
     * Vertical wins when both axes scroll, so such layouts snap only vertically; a layout that
     * scrolls neither way gives null.
     */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    /**
     * Chooses the adapter position a fling should settle on, using the attached children and the
     * sign of the velocity.
     */
    @Override
    public final int findTargetSnapPosition(
            RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        OrientationHelper helper = null;
        if (layoutManager.canScrollVertically()) {
            helper = getVerticalHelper(layoutManager);
        } else if (layoutManager.canScrollHorizontally()) {
            helper = getHorizontalHelper(layoutManager);
        }
        if (helper == null) {
            return RecyclerView.NO_POSITION;
        }

        // closestBefore is the child at or before the middle that is nearest to it, and
        // closestAfter the nearest child at or past the middle; a child exactly centered, with
        // offset 0, fills both.
        View closestBefore = null;
        View closestAfter = null;
        int closestBeforeOffset = Integer.MIN_VALUE;
        int closestAfterOffset = Integer.MAX_VALUE;
        int childCount = layoutManager.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            int offset = computeCenterOffset(child, helper);
            if (offset <= 0 && offset > closestBeforeOffset) {
                closestBeforeOffset = offset;
                closestBefore = child;
            }
            if (offset >= 0 && offset < closestAfterOffset) {
                closestAfterOffset = offset;
                closestAfter = child;
            }
        }

        // Direction follows velocityX whenever horizontal scrolling is possible, otherwise
        // velocityY; a zero velocity counts as backward.
        boolean forward =
                layoutManager.canScrollHorizontally() ? velocityX > 0 : velocityY > 0;
        // A forward fling lands on the nearest child at or past the middle, a backward one on the
        // nearest child at or before it.
        if (forward && closestAfter != null) {
            return layoutManager.getPosition(closestAfter);
        }
        if (!forward && closestBefore != null) {
            return layoutManager.getPosition(closestBefore);
        }

        // No child lies on the fling side, so the step starts from the nearest child on the other
        // side and moves one position.
        View visibleView = forward ? closestBefore : closestAfter;
        if (visibleView == null) {
            return RecyclerView.NO_POSITION;
        }

        int indexOfChild = layoutManager.getPosition(visibleView);
        // A negative scroll vector towards the last item means the layout runs in reverse
        boolean reverseLayout = false;
        if (layoutManager instanceof ScrollVectorProvider) {
            PointF vectorForEnd = ((ScrollVectorProvider) layoutManager)
                    .computeScrollVectorForPosition(layoutManager.getItemCount() - 1);
            if (vectorForEnd != null && (vectorForEnd.x < 0 || vectorForEnd.y < 0)) {
                reverseLayout = true;
            }
        }
        // Example: visible position 5 flung forward gives 6 in a normal layout and 4 in a reversed
        // one; flung backward in a normal layout it gives 4. Results outside 0 to itemCount - 1
        // become NO_POSITION.
        int targetPos = indexOfChild + (reverseLayout == forward ? -1 : 1);
        if (targetPos < 0 || targetPos >= itemCount) {
            return RecyclerView.NO_POSITION;
        }
        return targetPos;
    }
}
