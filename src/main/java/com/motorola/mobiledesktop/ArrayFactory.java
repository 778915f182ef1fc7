/*
 * Adapts one of fifteen operations that take an int to IntFunction, chosen by the index fixed at
 * construction. The stored object is cast to the type its case expects. An index that does not
 * match the object therefore fails with ClassCastException only when apply runs, not when the
 * factory is built.
 */
package com.motorola.mobiledesktop;

import com.android.launcher3.icons.ClockDrawableWrapper;
import com.android.launcher3.icons.IconProvider;

import java.util.function.IntFunction;

import org.apache.commons.compress.harmony.unpack200.CpBands;
import org.apache.commons.csv.CSVFormat;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.Functions;
import org.apache.lucene.store.ByteBuffersDataOutput;
import org.apache.poi.hemf.record.emfplus.HemfPlusPath;
import org.apache.xmlbeans.impl.xpath.XPathExecutionContext;

public final class ArrayFactory implements IntFunction {
    public final int index;
    /**
     * Held as Object because its real type depends on index: a primitive array, an enum array, a
     * recycler or another object that a helper works on.
     */
    public final Object array;

    public ArrayFactory(Object obj, int i) {
        this.index = i;
        this.array = obj;
    }

    @Override
    public final Object apply(int i) {
        // Cases 0 to 7 cover the primitive array types and pass the int either after or before the
        // array, matching each helper's parameter order. Index 14, and any other value outside 0
        // to 13, reaches the default.
        switch (this.index) {
            case 0:
                return ArrayUtils.p((float[]) this.array, i);
            case 1:
                return ArrayUtils.n((char[]) this.array, i);
            case 2:
                return ArrayUtils.r(i, (int[]) this.array);
            case 3:
                return ArrayUtils.d((boolean[]) this.array, i);
            case 4:
                return ArrayUtils.q((double[]) this.array, i);
            case 5:
                return ArrayUtils.m((long[]) this.array, i);
            case 6:
                return ArrayUtils.o((short[]) this.array, i);
            case 7:
                return ArrayUtils.t(i, (byte[]) this.array);
            case 8:
                return ((ByteBuffersDataOutput.ByteBufferRecycler) this.array).allocate(i);
            case 9:
                return CSVFormat.Builder.a((Enum[]) this.array, i);
            case 10:
                return ClockDrawableWrapper.b((IconProvider.ThemeData) this.array, i);
            case 11:
                return CpBands.d((CpBands) this.array, i);
            case 12:
                return Functions.q((Functions.FailableRunnable[]) this.array, i);
            case 13:
                return HemfPlusPath.EmfPlusPath.b((HemfPlusPath.EmfPlusPath) this.array, i);
            default:
                return XPathExecutionContext.a((XPathExecutionContext) this.array, i);
        }
    }
}
