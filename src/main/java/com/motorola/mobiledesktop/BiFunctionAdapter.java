/*
 * Packs three two-argument Boolean checks into one Kotlin function-reference class. The
 * constructor's action code picks the branch that invoke runs, and the receiver supplies the
 * object each branch works on. Action 0 decides whether a serial descriptor element is an unmarked
 * null. Action 1 tests that one Kotlin type is strictly more specific than another. Any other code
 * is a plain subtype test.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class BiFunctionAdapter extends FunctionReferenceImpl implements Function2 {
    /**
     * Fixed at construction; 0 and 1 select their branches, and every other value falls to the
     * default subtype check.
     */
    public final int action;

    public BiFunctionAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, int action) {
        super(arity, receiver, owner, name, signature, flags);
        this.action = action;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.action) {
            case 0: {
                SerialDescriptor declaration = (SerialDescriptor) first;
                int index = ((Number) second).intValue();
                Intrinsics.checkNotNullParameter(declaration, "p0");
                DescriptorBitSet marker = (DescriptorBitSet) this.receiver;
                // getClass here only forces a NullPointerException if the receiver is null.
                marker.getClass();
                // An element counts only if it is required and its type is nullable; for example,
                // an optional nullable element gives false.
                boolean unmarkedNull = !declaration.isElementOptional(index) && declaration.getElementDescriptor(index).isNullable();
                // The result is kept on the receiver as well as being returned.
                marker.isUnmarkedNull = unmarkedNull;
                return Boolean.valueOf(unmarkedNull);
            }
            case 1: {
                KotlinType kotlinType = (KotlinType) first;
                KotlinType kotlinType2 = (KotlinType) second;
                Intrinsics.checkNotNullParameter(kotlinType, "p0");
                Intrinsics.checkNotNullParameter(kotlinType2, "p1");
                ((TypeSpecificityComparator) this.receiver).getClass();
                TypeCheckerHolder.INSTANCE.getClass();
                TypeSubtypeChecker typeSubtypeChecker = SharedInstances.delegate;
                // Both directions are checked, so a pair that is strict subtypes of each other is
                // not reported as more specific.
                return Boolean.valueOf(typeSubtypeChecker.isSubtypeStrict(kotlinType, kotlinType2) && !typeSubtypeChecker.isSubtypeStrict(kotlinType2, kotlinType));
            }
            default: {
                KotlinType kotlinType3 = (KotlinType) first;
                KotlinType kotlinType4 = (KotlinType) second;
                Intrinsics.checkNotNullParameter(kotlinType3, "p0");
                Intrinsics.checkNotNullParameter(kotlinType4, "p1");
                return Boolean.valueOf(((TypeSubtypeChecker) this.receiver).isSubtype(kotlinType3, kotlinType4));
            }
        }
    }
}
