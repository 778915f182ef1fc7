/*
 * Adapts a reflected Field to Caller by reading that field from a receiver fixed at construction.
 * call validates the arguments through checkArguments and then returns the field's current value.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.Field;
import kotlin.jvm.internal.Intrinsics;

public final class FieldCaller extends ReflectiveFieldCallable implements Caller {
    public final Object receiver;

    public FieldCaller(Object obj, Field field) {
        super(field, false);
        Intrinsics.checkNotNullParameter(field, "field");
        this.receiver = obj;
    }

    @Override // com.motorola.mobiledesktop.Caller
    public final Object call(Object[] args) throws IllegalAccessException {
        Intrinsics.checkNotNullParameter(args, "args");
        BaseSignatureVisitor.checkArguments(this, args);
        // Field.get accepts a null receiver only for a static field; for an instance field it
        // throws NullPointerException.
        return ((Field) this.member).get(this.receiver);
    }
}
