/*
 * Adapts PanelView handlers to Kotlin's three-argument Function3, with mode choosing the target.
 * Mode 0 forwards (View, FileItemData, Integer) to PanelView.onItemClick. Any other mode forwards
 * (View, MotionEvent, FileItemData) to PanelView.onItemTouch, so callers must pass the arguments
 * in the order that mode expects, or the casts throw.
 */
package com.motorola.mobiledesktop;

import android.view.MotionEvent;
import android.view.View;

import com.lenovo.hec.vault.data.FileItemData;
import com.lenovo.hec.vault.views.PanelView;
import kotlin.jvm.functions.Function3;

public final class PanelActionAdapter implements Function3 {
    public final int mode;
    public final PanelView panel;

    public PanelActionAdapter(PanelView panelView, int i) {
        this.mode = i;
        this.panel = panelView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.mode;
        View panelView = (View) obj;
        switch (i) {
            case 0:
                return PanelView.onItemClick(this.panel, panelView, (FileItemData) obj2, ((Integer) obj3).intValue());
            default:
                FileItemData fileItemData = (FileItemData) obj3;
                return PanelView.onItemTouch(this.panel, panelView, (MotionEvent) obj2, fileItemData);
        }
    }
}
