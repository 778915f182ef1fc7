/*
 * Function that maps one input to a derived value chosen by mode: a new empty list, a length, a
 * constant-pool index, or a string or big-integer form.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.function.Function;

import org.apache.commons.compress.harmony.pack200.CPMethodOrField;
import org.apache.commons.io.ByteOrderMark;
import org.apache.lucene.queries.intervals.IntervalsSource;
import org.apache.xmlbeans.SimpleValue;

public final class MappingFunction2 implements Function {
    public final int mode;

    public MappingFunction2(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object obj) {
        // Modes 0, 20 to 23 and 28 are listed. Any other value, including a negative one, falls to the
        // default and reads the SimpleValue as a big integer.
        switch (mode) {
            case 0:
                // Mode 0 still casts its input, so a non-String throws ClassCastException; each
                // call returns a new empty list.
                String str = (String) obj;
                return new ArrayList();
            case 20:
                // The byte order mark's length in bytes, boxed.
                return Integer.valueOf(((ByteOrderMark) obj).length());
            case 21:
                // Modes 21 and 22 both read a Pack200 constant-pool entry's index, in the plain
                // form or the constructor form.
                return Integer.valueOf(((CPMethodOrField) obj).getIndexInClass());
            case 22:
                return Integer.valueOf(((CPMethodOrField) obj).getIndexInClassForConstructor());
            case 23:
                return ((IntervalsSource) obj).toString();
            case 28:
                return ((SimpleValue) obj).getStringValue();
            default:
                return ((SimpleValue) obj).getBigIntegerValue();
        }
    }
}
