/*
 * Filter that accepts a name only when it is a key of a map built from the given list of
 * name-to-type pairs.
 */
package com.motorola.mobiledesktop;

import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Map;

public final class MultiFieldValueRepresentation extends ItemFilter {
    public final ArrayList propertyNames;
    public final Map propertyTypes;

    public MultiFieldValueRepresentation(ArrayList arrayList) {
        this.propertyNames = arrayList;
        // toMap expects each element to be a Kotlin Pair; if a name repeats, the later pair's type
        // wins.
        this.propertyTypes = MapsKt.toMap(this.propertyNames);
    }

    @Override // com.motorola.mobiledesktop.ItemFilter
    public final boolean matches(Name2 name2) {
        return this.propertyTypes.containsKey(name2);
    }

    @Override
    public final String toString() {
        return "MultiFieldValueClassRepresentation(underlyingPropertyNamesToTypes=" + this.propertyNames + ")";
    }
}
