/*
 * A per-item and per-batch callback contract with optional hooks. By default, iteration continues
 * and any exception is rethrown.
 */
package com.motorola.mobiledesktop;

import java.util.LinkedHashMap;

public interface ItemCallback {

    void onItem(ItemEntry item);

    default void onItemWithMap(LinkedHashMap map, ItemEntry item) {
    }

    void onBatch(LinkedHashMap map, ItemEntry item);

    default boolean hasNext() {
        return true;
    }

    default void onException(Exception ex) {
        // The caught exception is rethrown as is, even a checked one, with no wrapping.
        throw rethrow(ex);
    }

    // Rethrows the given throwable unchanged without declaring it as checked.
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does no runtime check and the original throwable propagates.
        // The method never returns normally; its RuntimeException return type only lets callers
        // write throw rethrow(ex).
        throw (T) thrown;
    }

}
