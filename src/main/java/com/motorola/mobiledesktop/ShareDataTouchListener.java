/*
 * Forwards touches on a shared item's view to the wrapper's drag handler, passing the item, the
 * root view, a preview drawable and the event.
 */
package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.syteza.continuity.board.ShareData;

public final class ShareDataTouchListener implements View.OnTouchListener {
    public final ContinuityViewWrapper wrapper;
    public final ShareData shareData;

    public ShareDataTouchListener(ContinuityViewWrapper continuityViewWrapper, ShareData shareData) {
        this.wrapper = continuityViewWrapper;
        this.shareData = shareData;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // With no drag handler the touch is not consumed.
        if (this.wrapper.helper.dragHandler == null) {
            return false;
        }
        // Types 1 and 3 use the thumbnail view's drawable, and any other type uses the icon
        // view's.
        Drawable drawable = this.shareData.getType() != 1 && this.shareData.getType() != 3
                ? this.wrapper.binding.iconView.getDrawable()
                : ((ImageFilterView) this.wrapper.binding.thumbnailView).getDrawable();
        // The drag handler's return value decides whether the event is consumed.
        return this.wrapper.helper.dragHandler.onDragTouch(this.shareData, this.wrapper.binding.root, drawable, motionEvent);
    }
}
