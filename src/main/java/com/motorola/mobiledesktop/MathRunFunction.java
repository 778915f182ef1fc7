/*
 * Maps an integer index to an element of the wrapped math run: kind 0 reads the existing element
 * at that index, and any other kind inserts a new one there.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMRImpl;

public final class MathRunFunction implements Function {
    public final int kind;
    public final CTMRImpl mathRun;

    public MathRunFunction(CTMRImpl cTMRImpl, int kind) {
        this.kind = kind;
        this.mathRun = cTMRImpl;
    }

    @Override
    public final Object apply(Object object) {
        int kind = this.kind;
        // The argument must be an Integer; any other type fails this cast.
        int index = (Integer) object;
        CTMRImpl cTMRImpl = this.mathRun;
        switch (kind) {
            case 0: {
                return cTMRImpl.getEArray(index);
            }
        }
        return cTMRImpl.insertNewE(index);
    }
}
