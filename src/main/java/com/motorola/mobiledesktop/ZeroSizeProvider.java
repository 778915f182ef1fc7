/*
 * Stateless singleton encoder that reports no bits for any set and no element type.
 */
package com.motorola.mobiledesktop;

import java.util.EnumSet;

final public class ZeroSizeProvider implements BitmaskEncoder {
    public static final ZeroSizeProvider INSTANCE = new ZeroSizeProvider();

    @Override
    public final long getBits() {
        return 0L;
    }

    @Override
    public final long toBits(EnumSet set) {
        return 0L;
    }

    @Override
    public final Class type() {
        return null;
    }
}
