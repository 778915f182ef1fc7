/*
 * Pairs a Class with the RankedItemComparator stored as its serializer, and both final fields are
 * fixed at construction.
 */
package com.motorola.mobiledesktop;

public final class ClassBinding {
    public final Class type;
    public final RankedItemComparator serializer;

    public ClassBinding(Class cls, RankedItemComparator serializer) {
        this.type = cls;
        this.serializer = serializer;
    }
}
