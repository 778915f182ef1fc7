/*
 * Adapts a MidPanelView as a one-argument function. Mode 0 casts the argument to a FileIntent for
 * handleFileIntent, and any other mode casts it to an IEvent for handleEvent. Either way it
 * returns that handler's result.
 */
package com.motorola.mobiledesktop;

import com.lenovo.hec.vault.views.MidPanelView;
import com.lenovo.hec.vault.views.api.FileIntent;
import com.lenovo.hec.vault.views.api.IEvent;
import kotlin.jvm.functions.Function1;

public final class MidPanelDispatcher implements Function1 {
    public final MidPanelView view;
    public final int mode;

    public MidPanelDispatcher(MidPanelView midPanelView, int mode) {
        this.mode = mode;
        this.view = midPanelView;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (mode) {
            case 0:
                return MidPanelView.handleFileIntent(this.view, (FileIntent) arg);
            default:
                return MidPanelView.handleEvent(this.view, (IEvent) arg);
        }
    }
}
