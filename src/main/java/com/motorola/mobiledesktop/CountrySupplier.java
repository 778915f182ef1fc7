/*
 * Supplies one country code from a CountryRecord on each get. Kind 0 reads the default country,
 * and any other kind reads the current country, autoboxed.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.CountryRecord;

public final class CountrySupplier implements Supplier {
    public final CountryRecord record;
    public final int kind;

    public CountrySupplier(CountryRecord countryRecord, int i) {
        this.kind = i;
        this.record = countryRecord;
    }

    @Override
    public final Object get() {

        switch (this.kind) {
            case 0:
                return this.record.getDefaultCountry();
            default:
                return this.record.getCurrentCountry();
        }
    }
}
