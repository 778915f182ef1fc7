/*
 * A map-like contract, extending ItemsProvider, whose lookups by key or Integer index return
 * Identifiable values. It adds removal status, a snapshot and its own iterator, and it defines no
 * behavior itself.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.function.BiFunction;
import java.util.function.Supplier;

public interface MutableMultiMap extends ItemsProvider {
    Identifiable computeIfAbsentWith(Object key, BiFunction first, ValueSupplierFunction second, Supplier function);

    Identifiable computeIfPresent(Integer index, BiFunction function);

    int countMatches(Integer index, ArrayList values);

    Identifiable get(Object key);

    Identifiable replaceWith(Integer index, FunctionDispatcher2 function);

    RemovalStatus remove(Object key, Object value);

    TransferCallback snapshot();

    SimpleIterator iterator();
}
