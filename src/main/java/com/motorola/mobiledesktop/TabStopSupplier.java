/*
 * Supplies one property of a fixed HSLFTabStop on each get: kind 0 yields getType() and any other
 * kind getPosition(), both read from the tab stop at call time rather than at construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hslf.model.textproperties.HSLFTabStop;

public final class TabStopSupplier implements Supplier {
    public final int kind;
    public final HSLFTabStop stop;

    public TabStopSupplier(HSLFTabStop tabStop, int i) {
        this.kind = i;
        this.stop = tabStop;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        HSLFTabStop tabStop = this.stop;
        switch (kind) {
            case 0:
                return tabStop.getType();
            default:
                return tabStop.getPosition();
        }
    }
}
