/*
 * Keyed value whose target type is built by applying the stored resolver function to the module it
 * is given.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public class TypeTransformer extends KeyedValue2 {
    public final Function1 resolver;

    public TypeTransformer(List list, Function1 function1) {
        super(list);
        this.resolver = function1;
    }

    @Override
    public final KotlinType createTarget(TypeConstructorBridge module) {
        Intrinsics.checkNotNullParameter(module, "module");
        // The resolver's result is cast to KotlinType, so any other return type throws
        // ClassCastException.
        KotlinType type = (KotlinType) this.resolver.invoke(module);
        // Non-array types have their classifier looked up, and a type without a classifier
        // descriptor skips the primitive-array lookup.
        if (!KotlinBuiltIns.isArray(type)) {
            ClassifierDescriptor descriptor = type.getConstructor().getDeclarationDescriptor();
            if (descriptor == null || KotlinBuiltIns.getPrimitiveArrayType(descriptor) == null) {
                KotlinBuiltIns.isUnsignedArrayType(type);
            }
        }
        // Returns the resolved type itself on every path.
        return type;
    }
}
