/*
 * Atomically sets an object field, located by offset, from null to the given value using Unsafe
 * compare-and-swap.
 */
package com.motorola.mobiledesktop;

import sun.misc.Unsafe;

public abstract class UnsafeUtil {
    public static boolean casField(Object fieldContainer, long fieldOffset, ChainedEntry2 expectedValue) {
        Unsafe unsafe = UnsafeAccess.UNSAFE;
        // The loop retries while the field still reads null. It returns false as soon as any other
        // value is seen, and true once this call has stored its value.
        while (!unsafe.compareAndSwapObject(fieldContainer, fieldOffset, null, expectedValue)) {
            if (unsafe.getObject(fieldContainer, fieldOffset) != null) {
                return false;
            }
        }
        return true;
    }
}
