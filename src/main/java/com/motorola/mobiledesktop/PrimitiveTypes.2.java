/*
 * Holds one shared s65 constant for each of the eight primitive types, each built from the
 * matching BasicType; toString defers to FailureOrigin.describe.
 */
package com.motorola.mobiledesktop;

public abstract class PrimitiveTypes {
    public static final s65 BOOLEAN = new s65(BasicType.BOOLEAN);
    public static final s65 CHAR = new s65(BasicType.CHAR);
    public static final s65 BYTE = new s65(BasicType.BYTE);
    public static final s65 SHORT = new s65(BasicType.SHORT);
    public static final s65 INT = new s65(BasicType.INT);
    public static final s65 FLOAT = new s65(BasicType.FLOAT);
    public static final s65 LONG = new s65(BasicType.LONG);
    public static final s65 DOUBLE = new s65(BasicType.DOUBLE);

    @Override
    public final String toString() {
        return FailureOrigin.describe(this);
    }
}
