package com.motorola.mobiledesktop;

import android.view.View;

/**
 * kind picks the branch. Kinds 0 and 1 only track width changes; other kinds do nothing (the
 * appcompat SearchView drop-down sizing copy that stood here is done by the served SearchView itself).
 */
public final class SearchViewLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public SearchViewLayoutListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                int width = right - left;
                // Posts only when the width actually changed, so moves and height-only changes
                // queue nothing. Posting defers the work until after the current layout pass.
                if (width != oldRight - oldLeft) {
                    view.post(new DisplayEmptyEvent(this, width, 4));
                    return;
                }
                return;
            case 1:
                int newWidth = right - left;
                if (newWidth != oldRight - oldLeft) {
                    view.post(new DisplayEmptyEvent(this, newWidth, 5));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
