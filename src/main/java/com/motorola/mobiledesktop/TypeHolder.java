/*
 * Holds one Class reference in a final field set once at construction.
 */
package com.motorola.mobiledesktop;

public final class TypeHolder {
    public final Class type;

    public TypeHolder(Class cls) {
        this.type = cls;
    }
}
