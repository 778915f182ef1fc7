/*
 * Adapts an IOComparator to a plain Comparator. compare passes the wrapped comparator and both
 * objects to one of four library helpers picked by kind, with any kind above 2 using IOStream.D.
 */
package com.motorola.mobiledesktop;

import java.util.Comparator;

import org.apache.commons.io.function.IOComparator;
import org.apache.commons.io.function.IOStream;

public final class ComparatorAdapter implements Comparator {

    public final IOComparator comparator;
    public final int kind;

    public ComparatorAdapter(IOComparator comparator, int kind) {
        this.kind = kind;
        this.comparator = comparator;
    }

    @Override
    public int compare(Object first, Object second) {
        // kind is fixed at construction, so every call on one instance uses the same helper.
        switch (kind) {
            case 0:
                return IOComparator.a(this.comparator, first, second);
            case 1:
                return IOStream.t0(this.comparator, first, second);
            case 2:
                return IOStream.p(this.comparator, first, second);
            default:
                return IOStream.D(this.comparator, first, second);
        }
    }

}
