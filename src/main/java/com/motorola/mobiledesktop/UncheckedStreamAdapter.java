/*
 * Adapts an UncheckedFilterInputStream to three commons-io functional interfaces by forwarding to
 * its static helpers. The kind fixed at construction picks the helper for get and for the
 * one-argument apply; the three-argument apply ignores kind.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.IOTriFunction;
import org.apache.commons.io.input.UncheckedFilterInputStream;

public final class UncheckedStreamAdapter implements IOSupplier, IOTriFunction, IOFunction {
    public final int kind;
    public final UncheckedFilterInputStream stream;

    /**
     * The arguments are cast in order to a byte array, an Integer offset and an Integer length
     * before being passed to Y.
     */
    @Override // org.apache.commons.io.function.IOTriFunction
    public Object apply(Object src, Object srcOffset, Object destOffset) {
        byte[] destination = (byte[]) src;
        int offset = (Integer) srcOffset;
        int length = (Integer) destOffset;
        return UncheckedFilterInputStream.Y(this.stream, destination, offset, length);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public Object apply(Object obj) {
        // Kind 3 expects a Long and calls o; every other kind expects a byte array and calls x.
        switch (this.kind) {
            case 3:
                long count = (Long) obj;
                return UncheckedFilterInputStream.o(this.stream, count);
            default:
                return UncheckedFilterInputStream.x(this.stream, (byte[]) obj);
        }
    }

    public UncheckedStreamAdapter(UncheckedFilterInputStream uncheckedFilterInputStream, int i) {
        this.kind = i;
        this.stream = uncheckedFilterInputStream;
    }

    @Override // org.apache.commons.io.function.IOSupplier
    public Object get() {
        // Kind 0 calls Q; every other kind calls e.
        switch (this.kind) {
            case 0:
                return UncheckedFilterInputStream.Q(this.stream);
            default:
                return UncheckedFilterInputStream.e(this.stream);
        }
    }
}
