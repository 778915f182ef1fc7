/*
 * Declares one shared private visibility, named "private" and built with false as the second
 * AccessModifier2 argument.
 */
package com.motorola.mobiledesktop;

public final class PrivateVisibility extends AccessModifier2 {
    public static final PrivateVisibility PRIVATE = new PrivateVisibility("private", false);

    public PrivateVisibility(String str, boolean z) {
        super(str, z);
    }
}
