/*
 * Adapts a captured object to a BinaryOperator, and kind chooses the call. Kinds 0 to 3 cast the
 * object to IOBinaryOperator and pass it with both operands to a static helper on IOBinaryOperator
 * or IOStream, returning that result. Any other kind treats the object as a Class and always
 * throws IllegalArgumentException whose message names that class.
 */
package com.motorola.mobiledesktop;

import java.util.function.BinaryOperator;

import org.apache.commons.io.function.IOBinaryOperator;
import org.apache.commons.io.function.IOStream;

public final class StreamReducer implements BinaryOperator {
    public final int kind;
    public final Object operator;

    public StreamReducer(Object ioBinaryOperator, int kind) {
        this.kind = kind;
        this.operator = ioBinaryOperator;
    }

    @Override // java.util.function.BinaryOperator, java.util.function.BiFunction
    public final Object apply(Object left, Object right) {
        switch (this.kind) {
            case 0:
                return IOBinaryOperator.b((IOBinaryOperator) this.operator, left, right);
            case 1:
                return IOStream.n0((IOBinaryOperator) this.operator, left, right);
            case 2:
                return IOStream.p0((IOBinaryOperator) this.operator, left, right);
            case 3:
                return IOStream.B0((IOBinaryOperator) this.operator, left, right);
            default:
                StringBuilder sb = new StringBuilder("More than one ");
                throw new IllegalArgumentException(DebugLog.appendClassName((Class) this.operator, sb, " found"));
        }
    }
}
