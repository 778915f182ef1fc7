/*
 * Maps a small integer code, fixed at construction, to an array factory: apply(i) returns a new
 * array of length i whose element type depends on the code. Most codes allocate directly after
 * touching CTVectorImpl. Codes 1, 18 and 24 through 28 pass the length to static helpers and
 * return their results unchanged. Any other code, including negatives and values above 28, goes to
 * the default helper. Several codes yield the same element type, such as String for 3, 6, 10, 15,
 * 16 and 23, and XmlString for 13, 14 and 20.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.function.IntFunction;

import org.apache.commons.compress.harmony.unpack200.ClassBands;
import org.apache.commons.lang3.CharUtils;
import org.apache.poi.hssf.record.chart.ChartFRTInfoRecord;
import org.apache.poi.hssf.record.chart.ChartTitleFormatRecord;
import org.apache.poi.util.CodepointsUtil;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlFloat;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlLong;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.XmlUnsignedByte;
import org.apache.xmlbeans.XmlUnsignedInt;
import org.apache.xmlbeans.XmlUnsignedLong;
import org.apache.xmlbeans.XmlUnsignedShort;
import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STGuid;

public final class ArrayCreator implements IntFunction {
    /**
     * Selects the switch branch in apply; because it is final, one instance always builds the same
     * kind of array.
     */
    public final int type;

    public ArrayCreator(int i) {
        this.type = i;
    }

    /**
     * A negative length makes the direct allocations throw NegativeArraySizeException, and a
     * length of zero yields an empty array. For example, type 11 with length 3 returns a
     * BigInteger[3] whose three slots are null.
     */
    @Override // java.util.function.IntFunction
    public final Object apply(int i) {
        // Branches read CTVectorImpl.a so that class is initialized before the array is made.
        switch (this.type) {
            case 0: {
                int ensureLoaded = CTVectorImpl.a;
                return new XmlUnsignedInt[i];
            }
            // This branch passes the length straight to CTVectorImpl without the field read that
            // the other CTVectorImpl branches perform first.
            case 1:
                return CTVectorImpl.q(i);
            case 2: {
                int ensureLoaded = CTVectorImpl.a;
                return new XmlDateTime[i];
            }
            case 3: {
                int ensureLoaded = CTVectorImpl.a;
                return new String[i];
            }
            case 4: {
                int ensureLoaded = CTVectorImpl.a;
                return new XmlUnsignedShort[i];
            }
            case 5: {
                int ensureLoaded = CTVectorImpl.a;
                return new Calendar[i];
            }
            case 6: {
                int ensureLoaded = CTVectorImpl.a;
                return new String[i];
            }
            case 7: {
                int ensureLoaded = CTVectorImpl.a;
                return new XmlFloat[i];
            }
            case 8: {
                int ensureLoaded = CTVectorImpl.a;
                return new XmlInt[i];
            }
            case 9: {
                int ensureLoaded = CTVectorImpl.a;
                return new XmlUnsignedByte[i];
            }
            case 10: {
                int ensureLoaded = CTVectorImpl.a;
                return new String[i];
            }
            case 11: {
                int ensureLoaded = CTVectorImpl.a;
                return new BigInteger[i];
            }
            case 12: {
                int ensureLoaded = CTVectorImpl.a;
                return new XmlBoolean[i];
            }
            case 13: {
                int ensureLoaded = CTVectorImpl.a;
                return new XmlString[i];
            }
            case 14: {
                int ensureLoaded = CTVectorImpl.a;
                return new XmlString[i];
            }
            case 15: {
                int ensureLoaded = CTVectorImpl.a;
                return new String[i];
            }
            case 16: {
                int ensureLoaded = CTVectorImpl.a;
                return new String[i];
            }
            case 17: {
                int ensureLoaded = CTVectorImpl.a;
                return new STGuid[i];
            }
            case 18:
                return CTVectorImpl.r(i);
            case 19: {
                int ensureLoaded = CTVectorImpl.a;
                return new XmlUnsignedLong[i];
            }
            case 20: {
                int ensureLoaded = CTVectorImpl.a;
                return new XmlString[i];
            }
            case 21: {
                int ensureLoaded = CTVectorImpl.a;
                return new Calendar[i];
            }
            case 22: {
                int ensureLoaded = CTVectorImpl.a;
                return new XmlLong[i];
            }
            case 23: {
                int ensureLoaded = CTVectorImpl.a;
                return new String[i];
            }
            // From here on, each branch delegates to another class's static helper and does not
            // read CTVectorImpl.a first.
            case 24:
                return CharUtils.a(i);
            case 25:
                return ChartFRTInfoRecord.a(i);
            case 26:
                return ChartTitleFormatRecord.a(i);
            case 27:
                return ClassBands.c(i);
            case 28:
                return ClassBands.d(i);
            // Reached for every code not listed above, so an unexpected type value still returns
            // what this helper yields instead of failing.
            default:
                return CodepointsUtil.a(i);
        }
    }
}
