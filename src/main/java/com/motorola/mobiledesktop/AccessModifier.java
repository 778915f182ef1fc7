/*
 * A final subclass of AccessModifier2 that exposes one shared PUBLIC instance, built from the name
 * "public" and the flag true.
 */
package com.motorola.mobiledesktop;

public final class AccessModifier extends AccessModifier2 {
    public static final AccessModifier PUBLIC = new AccessModifier("public", true);

    public AccessModifier(String str, boolean z) {
        super(str, z);
    }
}
