/*
 * Reflective field caller whose kind picks how invoke behaves: kind 1 checks the argument array
 * against this caller, then writes the converted arguments into the field, and every other kind
 * uses the inherited invoke.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.Field;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.calls.Caller;

public final class FieldArgsMethod extends ReflectiveFieldCallable {

    public final int kind;

    public FieldArgsMethod(Field field, boolean reentrant, int kind) {
        super(field, reentrant);
        this.kind = kind;
    }

    @Override
    public void invoke(Object[] args) {
        switch (kind) {
            case 1:
                // The checks run before setFieldValue, so a null or badly sized argument array
                // fails before the field is written.
                Intrinsics.checkNotNullParameter(args, "args");
                Caller.DefaultImpls.checkArguments(this, args);
                setFieldValue(ArrayUtils2.toArgs(args));
                break;
            default:
                super.invoke(args);
        }
    }
}
