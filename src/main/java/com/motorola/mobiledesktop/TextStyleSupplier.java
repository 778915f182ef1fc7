/*
 * Supplier over a TxMasterStyleAtom that returns the atom's paragraph styles when mode is 0 and
 * its character styles for any other mode. The styles are read from the atom on each get call.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hslf.record.TxMasterStyleAtom;

public final class TextStyleSupplier implements Supplier {
    public final int mode;
    public final TxMasterStyleAtom styleAtom;

    public TextStyleSupplier(TxMasterStyleAtom txMasterStyleAtom, int i) {
        this.mode = i;
        this.styleAtom = txMasterStyleAtom;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.mode;
        TxMasterStyleAtom txMasterStyleAtom = this.styleAtom;
        switch (i) {
            case 0:
                return txMasterStyleAtom.getParagraphStyles();
            default:
                return txMasterStyleAtom.getCharacterStyles();
        }
    }
}
