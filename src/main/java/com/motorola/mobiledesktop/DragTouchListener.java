/*
 * Forwards touches on a shared-file row to the adapter's dashboard handler. It passes along the
 * row's file item, the view used as the drag shadow and the icon's drawable. The touch is reported
 * as unconsumed when the adapter has no dashboard.
 */
package com.motorola.mobiledesktop;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class DragTouchListener implements View.OnTouchListener {
    public final SharehubFilesAdapter mItemView;
    public final FileItem mDragTag;
    public final View mDragShadow;
    public final ImageView mImageView;

    public DragTouchListener(SharehubFilesAdapter itemView, FileItem dragTag, View dragShadow, ImageView imageView) {
        mItemView = itemView;
        mDragTag = dragTag;
        mDragShadow = dragShadow;
        mImageView = imageView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ItemSelectionHandler touchDelegate = mItemView.dashboard;
        // The drawable is read at touch time, so an icon changed after construction is what gets
        // passed. Returning false lets the view's own touch handling go on.
        return touchDelegate != null ? touchDelegate.handleTouch(mDragTag, mDragShadow, mImageView.getDrawable(), motionEvent) : false;
    }
}
