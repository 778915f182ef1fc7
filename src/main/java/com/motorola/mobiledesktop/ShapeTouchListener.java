/*
 * Forwards touch events on a clipboard item view to the owner's share selection handler, together
 * with the item's record, root view and thumbnail drawable.
 */
package com.motorola.mobiledesktop;

import android.view.MotionEvent;
import android.view.View;

public final class ShapeTouchListener implements View.OnTouchListener {
    public final ClipRecord gestureTarget;
    public final ClipboardViewHolder holder;

    public ShapeTouchListener(ClipboardViewHolder clipboardViewHolder, ClipRecord gestureTarget) {
        this.holder = clipboardViewHolder;
        this.gestureTarget = gestureTarget;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ClipboardViewHolder viewHolder = this.holder;
        ItemSelectionHandler touchHandler = viewHolder.owner.shareSelectionBinder;
        // When the owner has no handler, the event is reported as not consumed, so the view's own
        // touch handling still runs.
        return touchHandler != null && touchHandler.handleTouch(this.gestureTarget, viewHolder.binding.root, viewHolder.binding.thumbnail.getDrawable(), motionEvent);
    }
}
