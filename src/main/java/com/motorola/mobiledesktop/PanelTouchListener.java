/*
 * Touch listener that forwards each event to one of two static PanelView handlers, chosen by a
 * mode fixed at construction. It returns that handler's result as the consumed flag.
 */
package com.motorola.mobiledesktop;

import android.view.MotionEvent;
import android.view.View;

import com.lenovo.hec.vault.views.PanelView;

public final class PanelTouchListener implements View.OnTouchListener {
    public final int mode;
    public final PanelView panel;

    public PanelTouchListener(PanelView panelView, int i) {
        this.mode = i;
        this.panel = panelView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.mode;
        PanelView panelView = this.panel;
        // Mode 0 goes to the panel handler. Every other value, not just 1, goes to the
        // recycler-view handler.
        switch (i) {
            case 0:
                return PanelView.onPanelTouch(panelView, view, motionEvent);
            default:
                return PanelView.onRecyclerViewTouch(panelView, view, motionEvent);
        }
    }
}
