/*
 * Holder that pairs a View with start, end and scroll coordinates; each int stays 0 until a caller
 * sets it.
 */
package com.motorola.mobiledesktop;

import android.view.View;

public final class ViewLayoutState {
    public int endX;
    public int endY;
    public int scrollX;
    public int scrollY;
    public int startX;
    public int startY;
    public final View view;

    public ViewLayoutState(View view) {
        this.view = view;
    }
}
