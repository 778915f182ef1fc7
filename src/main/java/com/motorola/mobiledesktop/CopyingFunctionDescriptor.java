/*
 * Describes a parameter that holds a Kotlin Lazy over a Function0, so the function runs at most
 * once, on first access. substitute makes a copy of the descriptor for a new owner, name and
 * position. The copy keeps the annotations, type, default-value flag, crossinline and noinline
 * flags, and vararg element type.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;

public final class CopyingFunctionDescriptor extends ParameterDescriptor {
    public final Lazy lazyValue;

    public CopyingFunctionDescriptor(OwnerDescriptor owner, ParameterDescriptor original, int i, ElementList elementList, Name2 name2, KotlinType kotlinType, boolean z, boolean z2, boolean z3, KotlinType kotlinType2, ValueConstants valueConstants, Function0 invoker) {
        super(owner, original, i, elementList, name2, kotlinType, z, z2, z3, kotlinType2, valueConstants);
        this.lazyValue = LazyKt.lazy(invoker);
    }

    @Override
    public final ParameterDescriptor substitute(CallableOwnerDescriptor newOwner, Name2 newName, int newIndex) {
        ElementList annotations = getAnnotations();
        Intrinsics.checkNotNullExpressionValue(annotations, "<get-annotations>(...)");
        KotlinType type = getType();
        Intrinsics.checkNotNullExpressionValue(type, "getType(...)");
        boolean z = hasDefaultValue();
        final ConnectionManager connectionManager = ValueConstants.defaultInstance;
        LazyValueSupplier3 lazyValueSupplier3 = new LazyValueSupplier3(this, 1);
        // The copy passes null as its original and gets its own new supplier built over this
        // descriptor, not the current lazyValue.
        return new CopyingFunctionDescriptor(newOwner, null, newIndex, annotations, newName, type, z, this.isCrossinline, this.isNoinline, this.varargElementType, connectionManager, lazyValueSupplier3);
    }
}
