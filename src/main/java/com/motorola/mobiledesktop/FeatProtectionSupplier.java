/*
 * Defers a read from a FeatProtection record until get is called. Selectors 0, 1 and 2 return its
 * FSD, password verifier and title, and any other selector returns FeatProtection.a applied to the
 * record.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.common.FeatProtection;

public final class FeatProtectionSupplier implements Supplier {
    public final int selector;
    public final FeatProtection protection;

    public FeatProtectionSupplier(FeatProtection featProtection, int i) {
        this.selector = i;
        this.protection = featProtection;
    }

    @Override
    public final Object get() {
        int i = this.selector;
        FeatProtection featProtection = this.protection;
        switch (i) {
            case 0:
                return featProtection.getFSD();
            case 1:
                return featProtection.getPasswordVerifier();
            case 2:
                return featProtection.getTitle();
            default:
                // Each call reads the record again; nothing is captured at construction.
                return FeatProtection.a(featProtection);
        }
    }
}
