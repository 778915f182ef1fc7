package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-and-drop state of the dashboard's device list, shared by DeviceDashboardAdapter (startDrag
 * sets both positions to the dragged tile's index) and DeviceDragListener (records the hovered
 * position while moving and resets both to -1 when the drag ends). DevicesListFragment adds
 * itemDecoration to the list; the code gives it no offsets or drawing of its own, so tiles keep
 * the layout's spacing.
 */
public final class DragState {
    public int fromPosition = -1;
    public int toPosition = -1;
    public final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
    };

    public final boolean isDragging() {
        return this.fromPosition != -1;
    }
}
