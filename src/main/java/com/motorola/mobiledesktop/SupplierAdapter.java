/*
 * Adapts an IOSupplier to java.util.function.Supplier; the mode fixed at construction decides
 * which static helper receives it. Mode 0 passes it to IOStream.h0 and any other mode to
 * IOSupplier.D, and get() returns that helper's result unchanged.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.commons.io.function.IOStream;
import org.apache.commons.io.function.IOSupplier;

public final class SupplierAdapter implements Supplier {
    public final int mode;
    public final IOSupplier supplier;

    public SupplierAdapter(IOSupplier iOSupplier, int i) {
        this.mode = i;
        this.supplier = iOSupplier;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.mode;
        IOSupplier iOSupplier = this.supplier;
        switch (i) {
            case 0:
                return IOStream.h0(iOSupplier);
            default:
                return IOSupplier.D(iOSupplier);
        }
    }
}
