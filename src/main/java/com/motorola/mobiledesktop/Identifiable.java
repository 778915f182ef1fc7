/*
 * Supplier that also exposes an id and a long span, with a test for whether a position lies inside
 * it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

public interface Identifiable extends Supplier {
    public long getId();

    public long getStart();

    public long getLength();

    public long getEnd();

    public boolean contains(long position);
}
