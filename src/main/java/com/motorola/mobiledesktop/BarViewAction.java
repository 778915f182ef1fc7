/*
 * Adapts a BarView callback to a Kotlin one-argument function. The kind value picks which of two
 * static BarView handlers receives the argument, together with the stored view.
 */
package com.motorola.mobiledesktop;

import com.lenovo.hec.vault.views.BarView;
import com.lenovo.hec.vault.views.api.FileIntent;
import com.lenovo.hec.vault.views.api.IEvent;
import kotlin.jvm.functions.Function1;

public final class BarViewAction implements Function1 {
    public final int kind;
    public final BarView barView;

    public BarViewAction(BarView barView, int i) {
        this.kind = i;
        this.barView = barView;
    }

    @Override // com.motorola.mobiledesktop.Invoker2
    public final Object invoke(Object obj) {
        // Kind 0 casts the argument to FileIntent. Every other kind casts it to IEvent, so an
        // argument of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return BarView.onFileIntentOutput(this.barView, (FileIntent) obj);
            default:
                return BarView.onEventOutput(this.barView, (IEvent) obj);
        }
    }
}
