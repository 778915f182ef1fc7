package com.motorola.mobiledesktop;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

/**
 * kind picks the branch. Kinds 0 and 1 only track width changes, and every other kind expects a
 * SearchView target.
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
                SearchView searchView = (SearchView) this.target;
                View view2 = searchView.i;
                // Skipped until the anchor is wider than 1 pixel.
                if (view2.getWidth() > 1) {
                    Resources resources = searchView.getContext().getResources();
                    int paddingLeft = searchView.c.getPaddingLeft();
                    Rect rect = new Rect();
                    boolean isRtl = LayoutUtils.isRtl(searchView);
                    int dimensionPixelSize = searchView.H ? resources.getDimensionPixelSize(androidx.appcompat.R.dimen.abc_dropdownitem_icon_width) + resources.getDimensionPixelSize(androidx.appcompat.R.dimen.abc_dropdownitem_text_padding_left) : 0;
                    AutoCompleteTextView autoCompleteTextView = searchView.a;
                    autoCompleteTextView.getDropDownBackground().getPadding(rect);
                    // Example for LTR: padding 16, background insets 8 and 8, with H unset. The
                    // offset is 16-(8+0)=8, and an anchor of 300 gives a width of
                    // 300+8+8+0-16=300.
                    autoCompleteTextView.setDropDownHorizontalOffset(isRtl ? -rect.left : paddingLeft - (rect.left + dimensionPixelSize));
                    autoCompleteTextView.setDropDownWidth((view2.getWidth() + rect.left + rect.right + dimensionPixelSize) - paddingLeft);
                    return;
                }
                return;
        }
    }
}
