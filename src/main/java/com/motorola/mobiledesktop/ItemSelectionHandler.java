package com.motorola.mobiledesktop;

import android.content.ClipData;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Touch handling of a list row that can be long-pressed into select mode and dragged out of the app
 * (share hub files, share hub detail, clipboard). The row's touch listener hands every event to
 * handleTouch with the row's item, the view to drag and the item's icon. A press held for the long
 * press timeout calls onItemLongClick; moving past the touch slop after that starts a system drag:
 * bindSelection adds the pressed item to the selection, getSelectedItems gives what is dragged
 * (the pressed item alone when nothing is selected), and dragHelper (the list's FileDragBase) checks
 * and builds the clip. Events are left to the row (its click) until a drag starts.
 */
public abstract class ItemSelectionHandler {
    public final FileDragBase dragHelper;
    public Object pressedItem;
    public boolean longPressed;
    public final Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            Object item = ItemSelectionHandler.this.pressedItem;
            if (item != null) {
                ItemSelectionHandler.this.longPressed = true;
                onItemLongClick(item);
            }
        }
    };

    public ItemSelectionHandler(FileDragBase dragHelper) {
        this.dragHelper = dragHelper;
    }

    public abstract ArrayList getSelectedItems();

    /** The pressed item joins the selection as its drag starts (only in select mode). */
    public abstract void bindSelection(View view, Object item);

    public abstract boolean onItemLongClick(Object item);

    /** Called once a drag has started. */
    public void onDragStart() {
    }

    public boolean handleTouch(Object item, View view, Drawable drawable, MotionEvent event) {
        FileDragBase helper = this.dragHelper;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.pressedItem = item;
                this.longPressed = false;
                helper.dragStarted = false;
                helper.dragCancelled = false;
                helper.downX = event.getRawX();
                helper.downY = event.getRawY();
                helper.mainHandler.removeCallbacks(this.longPressTask);
                helper.mainHandler.postDelayed(this.longPressTask, ViewConfiguration.getLongPressTimeout());
                return false;
            case MotionEvent.ACTION_MOVE:
                if (helper.dragStarted) {
                    return true;
                }
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                float dx = event.getRawX() - helper.downX;
                float dy = event.getRawY() - helper.downY;
                if ((dx * dx) + (dy * dy) <= slop * slop) {
                    return false;
                }
                helper.mainHandler.removeCallbacks(this.longPressTask);
                // A move before the long press is the list's scroll, not a drag.
                if (!this.longPressed) {
                    this.pressedItem = null;
                    return false;
                }
                return startDrag(item, view);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                helper.mainHandler.removeCallbacks(this.longPressTask);
                this.pressedItem = null;
                boolean consumed = helper.dragStarted || this.longPressed;
                this.longPressed = false;
                return consumed;
            default:
                return helper.dragStarted;
        }
    }

    private boolean startDrag(Object item, View view) {
        FileDragBase helper = this.dragHelper;
        bindSelection(view, item);
        ArrayList items = getSelectedItems();
        if (items == null || items.isEmpty()) {
            items = new ArrayList();
            items.add(item);
        }
        if (!helper.isAllDraggable(items)) {
            return false;
        }
        ClipData clipData = helper.buildClipData(items);
        if (clipData == null) {
            return false;
        }
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
        helper.dragShadowBuilder = shadowBuilder;
        helper.viewRef = new WeakReference(view);
        helper.dragStarted = view.startDragAndDrop(clipData, shadowBuilder, item,
                View.DRAG_FLAG_GLOBAL | View.DRAG_FLAG_GLOBAL_URI_READ);
        if (helper.dragStarted) {
            onDragStart();
        }
        return helper.dragStarted;
    }
}
