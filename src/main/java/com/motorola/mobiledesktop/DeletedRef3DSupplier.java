/*
 * Supplier over a formula deleted 3D reference token: kind 0 returns the result of static helper a
 * and every other kind the result of helper b.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ss.formula.ptg.DeletedRef3DPtg;

public final class DeletedRef3DSupplier implements Supplier {
    public final int kind;
    public final DeletedRef3DPtg ptg;

    public DeletedRef3DSupplier(DeletedRef3DPtg deletedRef3DPtg, int i) {
        this.kind = i;
        this.ptg = deletedRef3DPtg;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return DeletedRef3DPtg.a(this.ptg);
            default:
                return DeletedRef3DPtg.b(this.ptg);
        }
    }
}
