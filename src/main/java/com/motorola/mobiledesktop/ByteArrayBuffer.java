/*
 * A growable byte array. count marks the valid prefix of buffer, setCount enlarges buffer to fit a
 * requested size, and getItem returns a copy of the first count bytes.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class ByteArrayBuffer extends ArrayBuilderBase {

    public byte[] buffer;
    public int count;

    @Override // com.motorola.mobiledesktop.ArrayBuilderBase
    public final Object getItem() {
        byte[] bArrCopyOf = Arrays.copyOf(buffer, count);
        Intrinsics.checkNotNullExpressionValue(bArrCopyOf, "copyOf(...)");
        return bArrCopyOf;
    }

    @Override // com.motorola.mobiledesktop.ArrayBuilderBase
    public final void setCount(int value) {
        if (buffer.length < value) {
            // Capacity at least doubles, or jumps straight to the requested size when doubling is
            // not enough. A length of 8 with value 12 grows to 16; with value 20 it grows to 20.
            int iLength = buffer.length * 2;
            if (value >= iLength) {
                iLength = value;
            }
            byte[] bArrCopyOf = Arrays.copyOf(buffer, iLength);
            Intrinsics.checkNotNullExpressionValue(bArrCopyOf, "copyOf(...)");
            buffer = bArrCopyOf;
        }
    }

    @Override // com.motorola.mobiledesktop.ArrayBuilderBase
    public final int getCount() {
        return count;
    }
}
