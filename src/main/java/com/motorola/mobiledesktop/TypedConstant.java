/*
 * Constant value wrapper whose type comes from the declaration it holds; createTarget only
 * null-checks the module argument and returns the declaration's getType.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class TypedConstant extends KeyedValue2 {
    public TypedConstant(Object obj) {
        super(obj);
    }

    public TypedConstant(Declaration declaration) {
        super(declaration);
        Intrinsics.checkNotNullParameter(declaration, "value");

    }

    @Override
    public final KotlinType createTarget(TypeConstructorBridge moduleDescriptor) {
        Intrinsics.checkNotNullParameter(moduleDescriptor, "module");
        return ((Declaration) value).getType();
    }
}
