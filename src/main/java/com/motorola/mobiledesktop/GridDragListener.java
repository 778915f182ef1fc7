package com.motorola.mobiledesktop;

import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.readyfor.dashboard.AddOtherDevicesFragment;

/**
 * Drag listener of AddOtherDevicesFragment's device grid. A dashboard tile dropped on the grid
 * leaves the dashboard just as one dropped elsewhere on the screen (DeviceDragListener kind 0 on
 * the fragment's main layout): the grid is a child of that layout and gets the events first while
 * the drag is over it. The grid's dashed slot (the shared decoration, drawn after the last device)
 * is where the dropped device will appear; it is redrawn while the drag moves and measured again
 * from the grid's first item when the drag ends.
 */
public final class GridDragListener implements View.OnDragListener {
    public final AddOtherDevicesFragment fragment;
    public final DashedBorderDecoration decoration;
    public final DeviceDragListener screenListener;

    public GridDragListener(AddOtherDevicesFragment fragment, DashedBorderDecoration decoration) {
        this.fragment = fragment;
        this.decoration = decoration;
        this.screenListener = new DeviceDragListener(fragment, 0);
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        boolean handled = this.screenListener.onDrag(view, dragEvent);
        if (dragEvent.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            // -1 means no size cached: the next draw takes the size of the grid's first item.
            this.decoration.cachedWidth = -1;
            this.decoration.cachedHeight = -1;
        }
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).invalidateItemDecorations();
        }
        return handled;
    }
}
