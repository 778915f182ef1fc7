/*
 * Turns two static PanelView handlers into one Kotlin function. Kind 0 passes the input to
 * onFileIntent as a FileIntent. Any other kind passes it to handleOutputEvent as an IEvent. The
 * panel is always the first argument.
 */
package com.motorola.mobiledesktop;

import com.lenovo.hec.vault.views.PanelView;
import com.lenovo.hec.vault.views.api.FileIntent;
import com.lenovo.hec.vault.views.api.IEvent;
import kotlin.jvm.functions.Function1;

public final class PanelActionFunction implements Function1 {
    public final int kind;

    public final PanelView panel;

    public PanelActionFunction(PanelView panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final Object invoke(Object input) {
        return switch (kind) {
            // If the input is not of the type that kind expects, the cast throws
            // ClassCastException.
            case 0 -> PanelView.onFileIntent(panel, (FileIntent) input);
            default -> PanelView.handleOutputEvent(panel, (IEvent) input);
        };
    }
}
