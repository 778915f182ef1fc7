/*
 * Reflective Kotlin caller that assigns one Java field, taking the receiver from the first
 * argument when bound and the value from the last, and rejecting null values unless nullable is
 * set.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.calls.Caller;

public abstract class FieldSetter extends ReflectionCaller {
    public final boolean nullable;

    public FieldSetter(Field fld, boolean nullable, boolean isBound) {
        // Declares a void return and a single parameter of the field's generic type; the declaring
        // class is passed as instance class only when bound.
        super(fld, checkVoidType(void.class), isBound ? fld.getDeclaringClass() : null, new Type[] {fld.getGenericType()});

        this.nullable = nullable;
    }

    private static Class<Void> checkVoidType(Class<Void> TYPE) {
        Intrinsics.checkNotNullExpressionValue(TYPE, "TYPE");
        return TYPE;
    }

    @Override
    public void validate(Object[] args) {
        Intrinsics.checkNotNullParameter(args, "args");

        Caller.DefaultImpls.checkArguments(this, args);
        if (nullable) {
            return;
        }

        Object value = kotlin.collections.ArraysKt.last(args);
        if (value == null) {
            throw new IllegalArgumentException("null is not allowed as a value for this property.");
        }
    }

    @Override
    public Object call(Object[] args) throws IllegalAccessException {
        Intrinsics.checkNotNullParameter(args, "args");

        validate(args);

        // When unbound no receiver is passed, which Field.set accepts only for static fields.
        var thisRef = instanceClass != null ? kotlin.collections.ArraysKt.first(args) : null;
        var value = kotlin.collections.ArraysKt.last(args);

        ((Field) member).set(thisRef, value);
        return Unit.INSTANCE;
    }
}
