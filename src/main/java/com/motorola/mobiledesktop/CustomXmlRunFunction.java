/*
 * Exposes one CTCustomXmlRunImpl accessor as a java.util.function.Function over an Integer index,
 * with kind, fixed at construction, choosing the accessor. Kinds 0, 2, 4 and 6 read the element at
 * that index from the OMath, SubDoc, OMathPara or MoveToRangeStart array. Kinds 1, 3 and 5 insert
 * a new OMath, SubDoc or OMathPara there, and any other kind inserts a new MoveToRangeStart.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

public final class CustomXmlRunFunction implements Function {
    public final int kind;
    public final CTCustomXmlRunImpl customXmlRun;

    public CustomXmlRunFunction(CTCustomXmlRunImpl cTCustomXmlRunImpl, int i) {
        this.kind = i;
        this.customXmlRun = cTCustomXmlRunImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        // The argument must be a non-null Integer; anything else fails here on the cast or the
        // unboxing.
        int intValue = ((Integer) obj).intValue();
        CTCustomXmlRunImpl cTCustomXmlRunImpl = this.customXmlRun;
        switch (i) {
            case 0:
                return cTCustomXmlRunImpl.getOMathArray(intValue);
            case 1:
                return cTCustomXmlRunImpl.insertNewOMath(intValue);
            case 2:
                return cTCustomXmlRunImpl.getSubDocArray(intValue);
            case 3:
                return cTCustomXmlRunImpl.insertNewSubDoc(intValue);
            case 4:
                return cTCustomXmlRunImpl.getOMathParaArray(intValue);
            case 5:
                return cTCustomXmlRunImpl.insertNewOMathPara(intValue);
            case 6:
                return cTCustomXmlRunImpl.getMoveToRangeStartArray(intValue);
            default:
                return cTCustomXmlRunImpl.insertNewMoveToRangeStart(intValue);
        }
    }
}
