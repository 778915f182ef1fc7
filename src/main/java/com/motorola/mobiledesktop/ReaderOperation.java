/*
 * Adapts one UncheckedBufferedReader to the Commons IO function interfaces, with kind choosing
 * which static reader helper each call goes to. get picks by kind 1 or 5, the one-argument apply
 * by kind 0 or 2, and the three-argument apply always uses the same helper. The caller must use an
 * interface and argument type that match the kind, because every argument is cast without
 * checking.
 */
package com.motorola.mobiledesktop;

import java.nio.CharBuffer;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.IOTriFunction;
import org.apache.commons.io.input.UncheckedBufferedReader;

public final class ReaderOperation implements IOFunction, IOSupplier, IOTriFunction {
    public final int kind;
    public final UncheckedBufferedReader reader;

    @Override
    public Object get() {
        // Kinds other than 1 and 5 all call o.
        switch (this.kind) {
            case 1:
                return UncheckedBufferedReader.d0(this.reader);
            case 5:
                return UncheckedBufferedReader.q(this.reader);
            default:
                return UncheckedBufferedReader.o(this.reader);
        }
    }

    @Override
    public Object apply(Object obj, Object obj2, Object obj3) {
        // Used whatever the kind; it expects a char array and two Integers.
        return UncheckedBufferedReader.f0(this.reader, (char[]) obj, ((Integer) obj2).intValue(), ((Integer) obj3).intValue());
    }

    @Override
    public Object apply(Object obj) {
        // Kind 0 expects a char array and kind 2 a CharBuffer; any other kind casts to Long, so a
        // mismatched kind fails at the cast.
        switch (this.kind) {
            case 0:
                return UncheckedBufferedReader.m0(this.reader, (char[]) obj);
            case 2:
                return UncheckedBufferedReader.s(this.reader, (CharBuffer) obj);
            default:
                return UncheckedBufferedReader.e(this.reader, ((Long) obj).longValue());
        }
    }

    public ReaderOperation(UncheckedBufferedReader uncheckedBufferedReader, int i) {
        this.kind = i;
        this.reader = uncheckedBufferedReader;
    }
}
