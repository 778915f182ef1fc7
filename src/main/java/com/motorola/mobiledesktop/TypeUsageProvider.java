package com.motorola.mobiledesktop;

public abstract class TypeUsageProvider {
    public static final EmptyTypeSubstitution NO_OP = new EmptyTypeSubstitution();

    public abstract TypeArgument enhance(TypeNode type);

    public TypeNode enhancePosition(TypeNode topLevelType, TypePosition position) {
        NullChecks.checkParameter(topLevelType, "topLevelType");
        NullChecks.checkParameter(position, "position");

        return topLevelType;
    }

    public ElementList enhanceAnnotations(ElementList annotations) {
        NullChecks.checkParameter(annotations, "annotations");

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
