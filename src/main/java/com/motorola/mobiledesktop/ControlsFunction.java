/*
 * Maps an Integer index to a control of the wrapped controls object. Kind 0 returns the control at
 * that index, and any other kind inserts a new control there. A non-Integer argument throws
 * ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTControlsImpl;

public final class ControlsFunction implements Function {
    public final int kind;
    public final CTControlsImpl controls;

    public ControlsFunction(CTControlsImpl cTControlsImpl, int i) {
        this.kind = i;
        this.controls = cTControlsImpl;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return this.controls.getControlArray(((Integer) obj).intValue());
            default:
                return this.controls.insertNewControl(((Integer) obj).intValue());
        }
    }
}
