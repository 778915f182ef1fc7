/*
 * Wraps an HwmfHeader in a Supplier whose result comes from one of seven static HwmfHeader
 * accessors. The constructor's type chooses the accessor: 0 through 5 each select a different one,
 * and any other value selects the seventh.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfHeader;

public final class HwmfHeaderSupplier implements Supplier {
    public final int type;

    public HwmfHeaderSupplier(HwmfHeader hwmfHeader, int i) {
        this.type = i;

        this.header = hwmfHeader;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // The type is fixed, so every get() on one instance calls the same accessor on the same
        // header.
        switch (this.type) {
            case 0:
                return HwmfHeader.g(this.header);
            case 1:
                return HwmfHeader.d(this.header);
            case 2:
                return HwmfHeader.a(this.header);
            case 3:
                return HwmfHeader.e(this.header);
            case 4:
                return HwmfHeader.b(this.header);
            case 5:
                return HwmfHeader.c(this.header);
            default:
                return HwmfHeader.f(this.header);
        }
    }

    public final HwmfHeader header;
}
