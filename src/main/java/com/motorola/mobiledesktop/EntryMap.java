package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EntryMap {
    public final LinkedHashMap entries;

    public EntryMap(LinkedHashMap linkedHashMap) {
        this.entries = linkedHashMap;
    }

    /**
     * Returns a new map with the same key order and the original left unchanged. Each value is
     * rebuilt with its target, cutout and sourceContentToDisplay passed by reference and the last
     * argument true.
     */
    public final EntryMap copy() {
        LinkedHashMap entries = this.entries;
        LinkedHashMap linkedHashMap = new LinkedHashMap(kotlin.collections.MapsKt.mapCapacity(entries.size()));
        Iterator it = entries.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            NetGlideExtension request = (NetGlideExtension) entry.getValue();
            FlexibilityMode target = request.target;
            linkedHashMap.put(key, new NetGlideExtension(target, request.cutout, request.sourceContentToDisplay, true));
        }
        return new EntryMap(linkedHashMap);
    }
}
