/*
 * Holds a growable char array whose logical size is length; getCount reports that size and getItem
 * returns a copy trimmed to it.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class CharArrayBuffer extends CounterHolder {
    public char[] buffer;
    public int length;

    @Override // com.motorola.mobiledesktop.CounterHolder
    public final int getCount() {
        return this.length;
    }

    @Override // com.motorola.mobiledesktop.CounterHolder
    public final Object getItem() {
        // The copy has exactly length chars, so spare capacity is not exposed and later writes to
        // buffer do not alter the returned array.
        char[] charArrayCopyOf = Arrays.copyOf(this.buffer, this.length);
        Intrinsics.checkNotNullExpressionValue(charArrayCopyOf, "copyOf(...)");
        return charArrayCopyOf;
    }

    @Override // com.motorola.mobiledesktop.CounterHolder
    public final void setCount(int i) {
        // Grows the buffer to at least i, doubling it when that is larger.
        char[] cArr = this.buffer;
        // Example: with capacity 8, a request for 10 grows the buffer to 16 and a request for 20
        // grows it to 20; a request for 6 leaves it as is, and length is not changed in any case.
        if (cArr.length < i) {
            int next = cArr.length * 2;
            if (i < next) {
                i = next;
            }
            char[] charArrayCopyOf = Arrays.copyOf(cArr, i);
            Intrinsics.checkNotNullExpressionValue(charArrayCopyOf, "copyOf(...)");
            this.buffer = charArrayCopyOf;
        }
    }
}
