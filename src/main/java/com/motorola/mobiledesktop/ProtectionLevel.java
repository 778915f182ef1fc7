/*
 * AccessModifier2 subclass exposing one shared PROTECTED constant built from the name "protected"
 * and the flag true.
 */
package com.motorola.mobiledesktop;

public final class ProtectionLevel extends AccessModifier2 {
    public static final ProtectionLevel PROTECTED = new ProtectionLevel("protected", true);

    public ProtectionLevel(String str, boolean z) {
        super(str, z);
    }
}
