/*
 * Wraps a JVM internal class name as a JvmType. Kotlin's parameter check rejects a null name at
 * construction.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class InternalClassType extends JvmType {
    public final String internalName;

    public InternalClassType(String internalName) {
        super();
        Intrinsics.checkNotNullParameter(internalName, "internalName");
        this.internalName = internalName;
    }
}
