/*
 * Takes a boxed Integer index into the held CTLineStyleListImpl: kind 0 returns the ln element at
 * that index, and any other kind calls insertNewLn there and returns its result.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTLineStyleListImpl;

public final class LineStyleListFunction implements Function {
    public final int kind;
    public final CTLineStyleListImpl styleList;

    public LineStyleListFunction(CTLineStyleListImpl cTLineStyleListImpl, int i) {
        this.kind = i;
        this.styleList = cTLineStyleListImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // A null argument fails when unboxed, and a non-Integer argument fails its cast.
                return this.styleList.getLnArray(((Integer) obj).intValue());
            default:
                return this.styleList.insertNewLn(((Integer) obj).intValue());
        }
    }
}
