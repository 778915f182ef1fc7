/*
 * Integer table that treats indexes past the array's end as 0, with a debug string listing the
 * values.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;

public final class IntTable extends DelayKt {

    public int[] values;

    @Override
    public final int getInt(int index) {
        // Index 5 on a three-element array returns 0; a negative index still throws.
        return index < values.length ? values[index] : 0;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        DebugLog.appendLabel(IntTable.class, builder, "[fds=");
        return builder.append(Arrays.toString(values)).append("]").toString();
    }
}
