/*
 * Base for callables that read a Java field by reflection. The constructor passes
 * ReflectiveCallable the field, its generic type, the declaring class only when hasReceiver is
 * set, and an empty parameter-type array.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import kotlin.jvm.internal.Intrinsics;

public abstract class ReflectiveFieldCallable extends ReflectiveCallable {
    public ReflectiveFieldCallable(Field field, boolean hasReceiver) {
        super(field, checkedGenericType(field), hasReceiver ? field.getDeclaringClass() : null, new Type[0]);
    }

    private static Type checkedGenericType(Field field) {
        Type genericType = field.getGenericType();
        Intrinsics.checkNotNullExpressionValue(genericType, "getGenericType(...)");
        return genericType;
    }

    @Override
    public Object call(Object[] args) throws IllegalAccessException {
        Intrinsics.checkNotNullParameter(args, "args");
        checkArgs(args);
        // When a receiver is set, the object to read from is taken from args through
        // ArrayUtils2.receiverOf. Otherwise null is passed, which reads a static field.
        return ((Field) this.member).get(this.receiver != null ? ArrayUtils2.receiverOf(args) : null);
    }
}
