package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public abstract class TypeUsageProvider {
    public static final EmptyTypeSubstitution NO_OP = new EmptyTypeSubstitution();

    public abstract TypeArgument enhance(TypeNode type);

    public TypeNode enhancePosition(TypeNode topLevelType, TypePosition position) {
        Intrinsics.checkNotNullParameter(topLevelType, "topLevelType");
        Intrinsics.checkNotNullParameter(position, "position");

        return topLevelType;
    }

    public ElementList enhanceAnnotations(ElementList annotations) {
        Intrinsics.checkNotNullParameter(annotations, "annotations");

        return annotations;
    }

    public boolean isNotNullable() {
        return false;
    }

    public boolean isRaw() {
        return false;
    }

    public boolean isNoOp() {
        return this instanceof EmptyTypeSubstitution;
    }
}
