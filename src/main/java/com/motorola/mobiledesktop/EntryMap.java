package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier;

public final class EntryMap {
    public final LinkedHashMap entries;

    public EntryMap(LinkedHashMap linkedHashMap) {
        this.entries = linkedHashMap;
    }

    /**
     * Returns a new map with the same key order and the original left unchanged. Each value is
     * rebuilt with its nullability, mutability and definitelyNotNull and the last
     * argument (isNullabilityQualifierForWarning) true.
     */
    public final EntryMap copy() {
        LinkedHashMap entries = this.entries;
        LinkedHashMap linkedHashMap = new LinkedHashMap(kotlin.collections.MapsKt.mapCapacity(entries.size()));
        Iterator it = entries.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            JavaTypeQualifiers request = (JavaTypeQualifiers) entry.getValue();
            NullabilityQualifier target = request.getNullability();
            linkedHashMap.put(key, new JavaTypeQualifiers(target, request.getMutability(), request.getDefinitelyNotNull(), true));
        }
        return new EntryMap(linkedHashMap);
    }
}
