package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Builds its target type by passing the module to resolver.
 */
public class TypeTransformer extends KeyedValue2 {
    public final Function1 resolver;

    public TypeTransformer(List list, Function1 function1) {
        super(list);
        this.resolver = function1;
    }

    @Override
    public final KotlinType createTarget(TypeConstructorBridge module) {
        CommonChecks.checkParameterNotNull(module, "module");
        KotlinType type = (KotlinType) this.resolver.invoke(module);
        if (!BuiltInsHolder.isErrorType(type)) {
            ClassifierDescriptor descriptor = type.getConstructor().getDeclarationDescriptor();
            if ((descriptor == null || BuiltInsHolder.getPrimitiveType(descriptor) == null) && !BuiltInsHolder.isConstructedFrom(type, ArrayTypeNames.BYTE_ARRAY.name) && !BuiltInsHolder.isConstructedFrom(type, ArrayTypeNames.SHORT_ARRAY.name) && !BuiltInsHolder.isConstructedFrom(type, ArrayTypeNames.INT_ARRAY.name)) {
                BuiltInsHolder.isConstructedFrom(type, ArrayTypeNames.LONG_ARRAY.name);
            }
        }
        return type;
    }
}
