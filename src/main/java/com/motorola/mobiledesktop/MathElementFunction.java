/*
 * Wraps one indexed operation on a CTOMathImpl as a Function whose argument is an Integer index,
 * with the id fixed at construction choosing the child list involved (d, custom XML delete range
 * start, sSub, moveToRangeEnd, func or permEnd). Ids 2, 4, 6 and 8 return the existing child at
 * that index, and every other id inserts a new child there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class MathElementFunction implements Function {
    public final CTOMathImpl math;
    public final int id;

    public MathElementFunction(CTOMathImpl cTOMathImpl, int i) {
        this.id = i;
        this.math = cTOMathImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.id) {
            case 0:
                return this.math.insertNewD(((Integer) obj).intValue());
            case 1:
                return this.math.insertNewCustomXmlDelRangeStart(((Integer) obj).intValue());
            case 2:
                return this.math.getSSubArray(((Integer) obj).intValue());
            case 3:
                return this.math.insertNewSSub(((Integer) obj).intValue());
            case 4:
                return this.math.getMoveToRangeEndArray(((Integer) obj).intValue());
            case 5:
                return this.math.insertNewMoveToRangeEnd(((Integer) obj).intValue());
            case 6:
                return this.math.getFuncArray(((Integer) obj).intValue());
            case 7:
                return this.math.insertNewFunc(((Integer) obj).intValue());
            case 8:
                return this.math.getPermEndArray(((Integer) obj).intValue());
            default:
                // Every id without its own case, including 9 and any negative or larger value,
                // inserts a new permEnd.
                return this.math.insertNewPermEnd(((Integer) obj).intValue());
        }
    }
}
