/*
 * Pairs a required name with an optional value. Equality and hash use only the name, so pairs with
 * equal names but different values are equal and clash in sets.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class NameValuePair {
    public final ElementSource name;
    public final Payload value;

    public NameValuePair(ElementSource name, Payload value) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof NameValuePair) {
            return Intrinsics.areEqual(this.name, ((NameValuePair) obj).name);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }
}
