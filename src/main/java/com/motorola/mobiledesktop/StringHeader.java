/*
 * Immutable holder of one String whose equality and hash come from that string, so two instances
 * with equal text work as the same map key. toString wraps the value as
 * StringHeaderFactory{value='...'}. A null value makes equals and hashCode throw.
 */
package com.motorola.mobiledesktop;

public final class StringHeader {
    public final String value;

    public StringHeader(String str) {
        this.value = str;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof StringHeader) {
            return this.value.equals(((StringHeader) obj).value);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return LogFormatter2.appendAndBuild(new StringBuilder("StringHeaderFactory{value='"), this.value, "'}");
    }
}
