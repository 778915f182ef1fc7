/*
 * Lets one object serve as an IOSupplier, an IOFunction or an IOTriFunction over an
 * UncheckedFilterReader, with value choosing which static helper runs. get calls Y for 0 and e
 * otherwise. The one-argument apply calls x for 2, f0 for 3 and d0 otherwise. The three-argument
 * apply always calls Q.
 */
package com.motorola.mobiledesktop;

import java.nio.CharBuffer;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.IOTriFunction;
import org.apache.commons.io.input.UncheckedFilterReader;

public final class UncheckedFilterReaderAdapter implements IOSupplier, IOTriFunction, IOFunction {
    public final UncheckedFilterReader reader;
    public final int value;

    @Override
    public Object get() {
        // Any value other than 0, including 2 and 3, routes get to e.
        switch (this.value) {
            case 0:
                return UncheckedFilterReader.Y(this.reader);
            default:
                return UncheckedFilterReader.e(this.reader);
        }
    }

    @Override
    public Object apply(Object obj) {
        // Values 0 and 1, and any other value not matched, route to d0, which expects a Long; a
        // mismatched argument type fails its cast.
        switch (this.value) {
            case 2:
                return UncheckedFilterReader.x(this.reader, (CharBuffer) obj);
            case 3:
                return UncheckedFilterReader.f0(this.reader, (char[]) obj);
            default:
                return UncheckedFilterReader.d0(this.reader, ((Long) obj).longValue());
        }
    }

    public UncheckedFilterReaderAdapter(UncheckedFilterReader filterReader, int value) {
        this.value = value;
        this.reader = filterReader;
    }

    @Override
    public Object apply(Object obj, Object obj2, Object obj3) {
        // Both Integer arguments are unboxed, so a null offset or length throws
        // NullPointerException before Q runs.
        return UncheckedFilterReader.Q(this.reader, (char[]) obj, ((Integer) obj2).intValue(), ((Integer) obj3).intValue());
    }
}
