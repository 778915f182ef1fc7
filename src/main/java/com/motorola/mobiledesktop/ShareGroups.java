/*
 * Groups EncryptedStreamSource items by their streamParser into lists inside a HashMap, keeping
 * input order within each group. It also keeps a copy of the full input list, and iteration runs
 * over a fresh copy of that list.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ShareGroups implements Iterable {
    public final ArrayList items;
    public final HashMap groupsByKey;

    public ShareGroups(ArrayList arrayList) {
        HashMap hashMap = new HashMap();
        this.groupsByKey = hashMap;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            EncryptedStreamSource encryptedStreamSource = (EncryptedStreamSource) it.next();
            MarkerBase selectorBase = encryptedStreamSource.streamParser;
            // For sources s1 and s3 with parser p and s2 with parser q, the map ends as {p: [s1,
            // s3], q: [s2]}. HashMap accepts a null key, so sources without a parser group under
            // null.
            ArrayList arrayList2 = (ArrayList) hashMap.get(selectorBase);
            if (arrayList2 == null) {
                arrayList2 = new ArrayList(1);
                hashMap.put(selectorBase, arrayList2);
            }
            arrayList2.add(encryptedStreamSource);
        }
        this.items = new ArrayList(arrayList);
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new ArrayList(this.items).iterator();
    }
}
