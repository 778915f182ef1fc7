/*
 * Supplies one of two values from a ProtectionRev4Record, chosen by kind. Kind 0 returns the
 * result of the static ProtectionRev4Record.a applied to the record, and any other kind returns
 * getProtect().
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.ProtectionRev4Record;

public final class ProtectionRecordSupplier implements Supplier {
    public final int kind;
    public final ProtectionRev4Record record;

    public ProtectionRecordSupplier(ProtectionRev4Record protectionRev4Record, int i) {
        this.kind = i;
        this.record = protectionRev4Record;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // The value is computed again on every get, so it reflects the record's current state.
        switch (this.kind) {
            case 0:
                return ProtectionRev4Record.a(this.record);
            default:
                return this.record.getProtect();
        }
    }
}
