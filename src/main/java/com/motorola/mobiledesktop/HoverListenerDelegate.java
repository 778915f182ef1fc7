/*
 * Forwards every hover event on a view to FileListAdapter.onItemHover and returns its answer as
 * the consumed flag.
 */
package com.motorola.mobiledesktop;

import android.view.MotionEvent;
import android.view.View;

import com.lenovo.hec.vault.views.FileListAdapter;

public final class HoverListenerDelegate implements View.OnHoverListener {
    @Override
    public final boolean onHover(View view, MotionEvent motionEvent) {
        return FileListAdapter.onItemHover(view, motionEvent);
    }
}
