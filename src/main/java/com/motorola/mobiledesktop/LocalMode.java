/*
 * Access mode subtype whose shared LOCAL constant passes the name "local" and false to the parent.
 */
package com.motorola.mobiledesktop;

public final class LocalMode extends AccessModifier2 {
    public static final LocalMode LOCAL = new LocalMode("local", false);

    public LocalMode(String str, boolean z) {
        super(str, z);
    }
}
