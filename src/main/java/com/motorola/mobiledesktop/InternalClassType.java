package com.motorola.mobiledesktop;

public final class InternalClassType extends JvmType {
    public final String internalName;

    public InternalClassType(String internalName) {
        super();
        // Rejects a null name before storing it.
        NullChecks.checkNotNullParameter(internalName, "internalName");
        this.internalName = internalName;
    }
}
