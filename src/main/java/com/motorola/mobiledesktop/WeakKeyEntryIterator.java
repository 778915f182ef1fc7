/*
 * FilteringIterator whose transform unwraps weak keys. Mode 0 maps a WeakKeyRef to its referent.
 * Any other mode maps an entry keyed by a WeakKeyRef to a SimpleEntry with the referent as key and
 * the same value.
 */
package com.motorola.mobiledesktop;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

public final class WeakKeyEntryIterator extends FilteringIterator {
    public final int mode2;

    public WeakKeyEntryIterator(Iterator iterator, int i) {
        super(iterator);
        this.mode2 = i;
    }

    @Override
    public final Object transform(Object obj) {
        switch (mode2) {
            case 0:
                return ((WeakKeyRef) obj).get();
            default:
                Map.Entry entry = (Map.Entry) obj;
                Object key = ((WeakKeyRef) entry.getKey()).get();
                // A key that has already been cleared gives null instead of an entry with a null
                // key.
                if (key == null)
                    return null;
                return new AbstractMap.SimpleEntry(key, entry.getValue());
        }
    }
}
