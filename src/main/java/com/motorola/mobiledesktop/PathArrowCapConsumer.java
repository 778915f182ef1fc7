/*
 * Consumer bound to one path arrow cap. It casts each input to EmfPlusPath and passes it with the
 * stored cap to a static method of EmfPlusPathArrowCap: o for kind 0, i for any other kind.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.poi.hemf.record.emfplus.HemfPlusPath;
import org.apache.poi.hemf.record.emfplus.HemfPlusPen;

public final class PathArrowCapConsumer implements Consumer {
    public final int kind;
    public final HemfPlusPen.EmfPlusPathArrowCap cap;

    public PathArrowCapConsumer(HemfPlusPen.EmfPlusPathArrowCap emfPlusPathArrowCap, int i) {
        this.kind = i;
        this.cap = emfPlusPathArrowCap;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        HemfPlusPen.EmfPlusPathArrowCap emfPlusPathArrowCap = this.cap;
        // Casting before the switch makes a wrong input type fail for every kind.
        HemfPlusPath.EmfPlusPath emfPlusPath = (HemfPlusPath.EmfPlusPath) obj;
        switch (i) {
            case 0:
                HemfPlusPen.EmfPlusPathArrowCap.o(emfPlusPathArrowCap, emfPlusPath);
                return;
            default:
                HemfPlusPen.EmfPlusPathArrowCap.i(emfPlusPathArrowCap, emfPlusPath);
                return;
        }
    }
}
