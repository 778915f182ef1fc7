package com.motorola.mobiledesktop;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.function.Function;

import org.apache.commons.compress.harmony.pack200.CPMethodOrField;
import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.lucene.queries.intervals.IntervalsSource;
import org.apache.lucene.store.ByteBuffersDataInput;
import org.apache.poi.hssf.record.CFRuleBase;
import org.apache.poi.hssf.record.aggregates.CFRecordsAggregate;
import org.apache.poi.hwpf.usermodel.BookmarksImpl;
import org.apache.xmlbeans.SimpleValue;

/**
 * A single Function whose behaviour is fixed by mode at construction. Each mode casts the argument
 * to a different type, so an argument of the wrong type for the mode throws ClassCastException.
 */
public final class MappingFunction2 implements Function {
    public final int mode;

    public MappingFunction2(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object obj) {
        // Modes 0 to 28 are listed. Any other value, including a negative one, falls to the
        // default and reads the SimpleValue as a big integer.
        switch (mode) {
            case 0:
                // The string is only cast, never used. Every call returns a new empty list, and a
                // non-String argument still throws.
                String str = (String) obj;
                return new ArrayList();
            // Modes 1 to 11 each read one statistic from a MapStatistics. The primitive result is
            // boxed on return.
            case 1:
                return ((MapStatistics) obj).occupiedFootprint();
            case 2:
                return ((MapStatistics) obj).totalRemovedSlots();
            case 3:
                return ((MapStatistics) obj).totalUsedSlots();
            case 4:
                return ((MapStatistics) obj).allocatedFootprint();
            case 5:
                return ((MapStatistics) obj).totalCapacity();
            case 6:
                return ((MapStatistics) obj).liveFootprint();
            case 7:
                return ((MapStatistics) obj).totalAllocatedBytes();
            case 8:
                return ((MapStatistics) obj).totalLiveBytes();
            case 9:
                return ((MapStatistics) obj).totalDataSize();
            case 10:
                return ((MapStatistics) obj).totalOccupiedBytes();
            case 11:
                return ((MapStatistics) obj).entryCount();
            // Modes 12 to 19 each pass the Integer to a different ArrayUtils helper.
            case 12:
                return ArrayUtils.f((Integer) obj);
            case 13:
                return ArrayUtils.k((Integer) obj);
            case 14:
                return ArrayUtils.a((Integer) obj);
            case 15:
                return ArrayUtils.i((Integer) obj);
            case 16:
                return ArrayUtils.g((Integer) obj);
            case 17:
                return ArrayUtils.j((Integer) obj);
            case 18:
                return ArrayUtils.s((Integer) obj);
            case 19:
                return ArrayUtils.h((Integer) obj);
            case 20:
                return Integer.valueOf(((ByteOrderMark) obj).length());
            case 21:
                return Integer.valueOf(((CPMethodOrField) obj).getIndexInClass());
            case 22:
                return Integer.valueOf(((CPMethodOrField) obj).getIndexInClassForConstructor());
            case 23:
                return ((IntervalsSource) obj).toString();
            case 24:
                return BookmarksImpl.a((Integer) obj);
            case 25:
                return ByteBuffersDataInput.s((ByteBuffer) obj);
            case 26:
                return ByteBuffersDataInput.q((ByteBuffer) obj);
            case 27:
                return CFRecordsAggregate.b((CFRuleBase) obj);
            case 28:
                return ((SimpleValue) obj).getStringValue();
            default:
                return ((SimpleValue) obj).getBigIntegerValue();
        }
    }
}
