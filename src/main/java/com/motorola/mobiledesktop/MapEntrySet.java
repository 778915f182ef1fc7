/*
 * Gives an entry-set view over one of two map builders, chosen by kind: 0 for
 * PersistentMapBuilderState and 1 for PersistentMapBuilder. Each operation casts backing according
 * to kind and delegates to it. Size, membership and iteration therefore follow the builder, and
 * clear or remove through the view changes the builder itself. Adding entries is refused.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends MutableSetBase {
    /**
     * Fixed by the chosen constructor. The default branches treat any value other than 0 as a
     * PersistentMapBuilder.
     */
    public final int kind;
    public final DelegatingMap backing;

    public MapEntrySet(PersistentMapBuilderState builder) {
        this.kind = 0;
        this.backing = builder;
    }

    public MapEntrySet(PersistentMapBuilder builder) {
        this.kind = 1;
        this.backing = builder;
    }

    @Override
    public final int size() {
        return switch (kind) {
            case 0 -> ((PersistentMapBuilderState) backing).getSize();
            default -> ((PersistentMapBuilder) backing).getSize();
        };
    }

    // Entries cannot be added through the entry set.
    @Override
    public final boolean add(Object element) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        switch (kind) {
            case 0:
                ((PersistentMapBuilderState) backing).clear();
                break;
            default:
                ((PersistentMapBuilder) backing).clear();
                break;
        }
    }

    @Override
    public final boolean contains(Object element) {
        // Anything that is not a Map.Entry is never reported as contained.
        if (!(element instanceof Map.Entry)) {
            return false;
        }
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) element;
        switch (kind) {
            case 0:
                Map map = (PersistentMapBuilderState) this.backing;
                Object obj = map.get(entry.getKey());
                // A non-null stored value must equal the entry's value.
                if (obj != null) {
                    return obj.equals(entry.getValue());
                }
                // get returns null both for an absent key and for a null value, so containsKey
                // tells them apart. For the map {a=null}, entry (a, null) is contained and (b,
                // null) is not.
                if (entry.getValue() == null && map.containsKey(entry.getKey())) {
                    return true;
                }
                return false;
            default:
                Map map2 = (PersistentMapBuilder) this.backing;
                Object obj2 = map2.get(entry.getKey());
                if (obj2 != null) {
                    return obj2.equals(entry.getValue());
                }
                if (entry.getValue() == null && map2.containsKey(entry.getKey())) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final Iterator iterator() {
        return switch (kind) {
            // The iterator type matches the kind of builder, so iteration walks that builder's own
            // entries.
            case 0 -> new PersistentMapBuilderEntryIterator((PersistentMapBuilderState) backing);
            default -> new PersistentMapEntryIterator((PersistentMapBuilder) backing, 0);
        };
    }

    @Override
    public final boolean remove(Object element) {
        if (!(element instanceof Map.Entry)) {
            return false;
        }
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) element;
        boolean result;
        switch (kind) {
            case 0:
                Object key = entry.getKey();
                Object value = entry.getValue();
                PersistentMapBuilderState mapBuilderState = (PersistentMapBuilderState) backing;
                // Uses the two-argument remove. Under the Map contract, this removes the key only
                // while it maps to the given value.
                result = mapBuilderState.remove(key, value);
                break;
            default:
                Object key2 = entry.getKey();
                Object value2 = entry.getValue();
                PersistentMapBuilder mapBuilder = (PersistentMapBuilder) backing;
                result = mapBuilder.remove(key2, value2);
                break;
        }
        return result;
    }
}
