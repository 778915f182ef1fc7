package com.motorola.mobiledesktop;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Row touch listener of FileSearchAdapter (the AI file search list): hands every event to the
 * adapter's ItemSelectionHandler with the row's file, the view to drag and the shown icon, as
 * DragTouchListener does for SharehubFilesAdapter. Without a handler the event is not consumed.
 */
public final class OutlineTouchListener implements View.OnTouchListener {
    public final FileSearchAdapter adapter;
    public final Object item;
    public final View dragView;
    public final ImageView imageView;

    public OutlineTouchListener(FileSearchAdapter adapter, Object item, View dragView, ImageView imageView) {
        this.adapter = adapter;
        this.item = item;
        this.dragView = dragView;
        this.imageView = imageView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ItemSelectionHandler handler = this.adapter.itemClickListener;
        return handler != null && handler.handleTouch(this.item, this.dragView, this.imageView.getDrawable(), motionEvent);
    }
}
