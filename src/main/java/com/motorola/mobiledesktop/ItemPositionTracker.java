/*
 * Records the left and top of a RecyclerView item's view, in pixels relative to its parent. Each
 * capturePosition call overwrites the previous values.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemPositionTracker {
    public int left = 0;
    public int top = 0;

    public final void capturePosition(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        this.left = view.getLeft();
        this.top = view.getTop();
        view.getRight();
        view.getBottom();
    }
}
