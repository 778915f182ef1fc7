/*
 * Presents the values of a ConcurrentMapImpl as a collection backed by the map's table. Lookups
 * and bulk traversals walk the current table with NodeTraverser or NodeIterator2, and removals go
 * through the iterator's remove or the map's replaceNode. Adding always throws
 * UnsupportedOperationException, and a null table is treated as empty by every traversal.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Predicate;

final public class ValuesCollection extends KeySetBase {
    public ValuesCollection(ConcurrentMapImpl map) {
        super(map);
    }

    @Override
    public boolean contains(Object value) {
        return map.containsValue(value);
    }

    @Override
    public void forEach(Consumer action) {
        // A null action fails here, even when the table is null.
        Objects.requireNonNull(action);

        ChainedEntry2[] table;
        if ((table = map.table) != null) {
            NodeTraverser traverser = new NodeTraverser(table, table.length, 0, table.length);
            ChainedEntry2 entry;

            while ((entry = traverser.advance()) != null)
                action.accept(entry.value);
        }
    }

    @Override
    public Iterator iterator() {
        ConcurrentMapImpl map = this.map;
        ChainedEntry2[] table = map.table;
        int length = (table == null) ? 0 : table.length;
        return new NodeIterator2(table, length, length, map, 1);
    }

    @Override
    public boolean add(Object inValue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * Deletes only the first entry whose value matches o by o.equals, and returns false at once
     * for a null argument.
     */
    @Override
    public boolean remove(Object o) {
        boolean found = false;
        if (o != null) {
            Iterator iterator = iterator();

            while (iterator.hasNext()) {
                if ( o.equals(iterator.next())) {
                    found = true;
                    iterator.remove();
                    break;
                }
            }
        }
        return found;
    }

    @Override
    public boolean removeAll(Collection collection) {
        // Unlike remove, this keeps going and deletes every entry whose value the given collection
        // contains.
        Objects.requireNonNull(collection);

        Iterator iterator = iterator();
        boolean needToRemove = false;

        while (iterator.hasNext()) {
            if (collection.contains(iterator.next())) {
                needToRemove = true;
                iterator.remove();
            }
        }
        return needToRemove;
    }

    @Override
    public boolean removeIf(Predicate predicate) {
        ConcurrentMapImpl map = this.map;
        Objects.requireNonNull(predicate);
        boolean removed = false;
        ChainedEntry2[] table;
        if ((table = map.table) != null) {
            NodeTraverser traverser = new NodeTraverser(table, table.length, 0, table.length);
            ChainedEntry2 entry;
            while ((entry = traverser.advance()) != null) {
                // The local named value holds the entry's key; replaceNode receives the key, null
                // and the value the predicate saw, and only a non-null result counts as a removal.
                Object value = entry.key;
                Object object = entry.value;
                if (predicate.test(object) && map.replaceNode(value, null, object) != null) {
                    removed = true;
                }
            }
        }
        return removed;
    }

    @Override
    public Spliterator spliterator() {
        ConcurrentMapImpl map = this.map;
        // A negative size estimate is clamped to zero before it reaches the spliterator.
        long n = map.estimateSize();
        ChainedEntry2[] table = map.table;
        int length = (table == null) ? 0 : table.length;
        return new EntrySpliterator(table, length, 0, length, n < 0L ? 0L : n, 1);
    }
}
