/*
 * Resolves the built-in primitive type for SettingKeys.INT from the module's descriptor. A null
 * module fails the Intrinsics check, and getClass throws if the descriptor is null.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class IntTypeFactory extends WrappedObject {
    public IntTypeFactory(int i) {
        super(i);
    }

    @Override
    public final KotlinType createTarget(TypeConstructorBridge moduleDescriptor) {
        Intrinsics.checkNotNullParameter(moduleDescriptor, "module");
        BuiltInsHolder builtIns = moduleDescriptor.getDescriptor();
        builtIns.getClass();
        return builtIns.getPrimitiveType(SettingKeys.INT);
    }
}
