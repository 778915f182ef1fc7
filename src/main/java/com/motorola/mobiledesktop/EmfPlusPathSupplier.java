/*
 * Supplier that defers one of three static calls on an EMF+ path, each given the stored path and
 * int value; the kind fixed at construction picks which call runs.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emfplus.HemfPlusPath;

public final class EmfPlusPathSupplier implements Supplier {
    public final int kind;
    public final HemfPlusPath.EmfPlusPath path;
    public final int value;

    /**
     * The constructor takes the value before the kind, the opposite of the field order, so callers
     * must pass (path, value, kind).
     */
    public EmfPlusPathSupplier(HemfPlusPath.EmfPlusPath emfPlusPath, int i, int i2) {
        this.kind = i2;
        this.path = emfPlusPath;
        this.value = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Kind 0 calls a, kind 1 calls d, and any other kind calls e.
        switch (this.kind) {
            case 0:
                return HemfPlusPath.EmfPlusPath.a(this.path, this.value);
            case 1:
                return HemfPlusPath.EmfPlusPath.d(this.path, this.value);
            default:
                return HemfPlusPath.EmfPlusPath.e(this.path, this.value);
        }
    }
}
