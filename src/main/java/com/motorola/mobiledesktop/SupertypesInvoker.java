/*
 * Function0 that computes one of two values from a DescriptorOwner, chosen by kind. Kind 0 returns
 * scopeFor with DescriptorKindFilter.ALL and AlwaysTrueFilter.INSTANCE; any other kind returns the
 * supertype list of the owner's class descriptor's type constructor.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SupertypesInvoker implements Function0 {
    public final int kind;
    public final DescriptorOwner owner;

    public SupertypesInvoker(DescriptorOwner descriptorOwner, int kind) {
        this.kind = kind;
        this.owner = descriptorOwner;
    }

    @Override
    public final Object invoke() {
        DescriptorOwner descriptorOwner = owner;
        switch (this.kind) {
            case 0:
                DescriptorKindFilter descriptorKindFilter = DescriptorKindFilter.ALL;
                // getClass here serves only to throw NullPointerException if CONTRACT is null; the
                // same holds for storage below.
                DescriptorScope.CONTRACT.getClass();
                AlwaysTrueFilter alwaysTrueFilter = AlwaysTrueFilter.INSTANCE;
                LookupLocationMarker lookupLocationMarker = LookupLocationMarker.FROM_BUILTINS;
                return descriptorOwner.scopeFor(descriptorKindFilter, alwaysTrueFilter);
            default:
                descriptorOwner.storage.getClass();
                ClassDescriptor classDescriptor = descriptorOwner.classDescriptor;
                // These checks throw if the descriptor or its supertype list is null.
                Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
                List supertypes = classDescriptor.typeConstructor.getSupertypes();
                Intrinsics.checkNotNullExpressionValue(supertypes, "getSupertypes(...)");
                return supertypes;
        }
    }
}
