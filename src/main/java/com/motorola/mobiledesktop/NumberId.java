/*
 * Request identifier wrapping one long, with equals and hashCode based on that number, so two ids
 * with the same value are interchangeable as map keys.
 */
package com.motorola.mobiledesktop;

@CustomSerializer
public final class NumberId implements RequestId {
    public static final SerializerHolder25 Companion = new SerializerHolder25();
    public final long value;

    public NumberId(long j) {
        this.value = j;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof NumberId) && this.value == ((NumberId) obj).value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return MiscUtils.appendLongAndString(new StringBuilder("NumberId(value="), ")", this.value);
    }
}
