/*
 * Supplier that reads one value from a SlideAtomLayout on every get call: kind 0 returns its
 * geometry type, and any other kind returns what SlideAtomLayout.a gives for that layout.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hslf.record.SlideAtomLayout;

public final class SlideLayoutSupplier implements Supplier {
    public final int kind;
    public final SlideAtomLayout layout;

    public SlideLayoutSupplier(final SlideAtomLayout layout, int i) {
        this.kind = i;
        this.layout = layout;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        final SlideAtomLayout layout = this.layout;
        switch (kind) {
            case 0:
                return layout.getGeometryType();
            default:
                return SlideAtomLayout.a(layout);
        }
    }
}
