/*
 * Decorates a MutableMultiMap by forwarding each call to the delegate, wrapping caller functions
 * in callbacks that also hold this wrapper. remove learns its outcome from flags the callback sets
 * during the delegate's computeIfAbsentWith, and replaceWith is refused.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;

public class MapWrapper implements MutableMultiMap {
    public static final Logger LOGGER = LoggerFactory.getLogger(MapWrapper.class);
    /**
     * Shared options passed to the delegate by computeIfAbsentWith and remove.
     */
    public static final ValueSupplierFunction DEFAULT_OPTIONS = new ValueSupplierFunction(3);
    public final MutableMultiMap delegate;
    public final boolean strict;
    public final CacheWriter policy;

    public MapWrapper(MutableMultiMap mutableMultiMap, MapOptions mapOptions, boolean strict, CacheWriter cacheWriter) {
        this.delegate = mutableMultiMap;
        this.strict = strict;
        this.policy = cacheWriter;
    }

    @Override
    public final Identifiable computeIfAbsentWith(Object obj, BiFunction biFunction, ValueSupplierFunction valueSupplierFunction, Supplier supplier) {
        // The supplier must be a ValueSupplierFunction or the cast throws; the delegate gets the
        // caller's options but DEFAULT_OPTIONS in the supplier slot.
        ComputeCallback computeCallback = new ComputeCallback(this, biFunction, (ValueSupplierFunction) supplier, 5);
        ValueSupplierFunction valueSupplierFunction2 = DEFAULT_OPTIONS;
        return this.delegate.computeIfAbsentWith(obj, computeCallback, valueSupplierFunction, valueSupplierFunction2);
    }

    @Override
    public final Identifiable computeIfPresent(Integer num, BiFunction biFunction) {
        return this.delegate.computeIfPresent(num, new PresentCallback(this, biFunction, 6));
    }

    @Override
    public final TransferCallback snapshot() {
        return this.delegate.snapshot();
    }

    @Override
    public final Identifiable replaceWith(Integer num, FunctionDispatcher2 functionDispatcher2) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public final List getItems() {
        return this.delegate.getItems();
    }

    @Override
    public final int countMatches(Integer num, ArrayList arrayList) {
        this.delegate.computeIfPresent(num, new PresentCallback(this, arrayList, 5));
        // Returns 1 without reading what the delegate did.
        return 1;
    }

    @Override
    public final Identifiable get(Object obj) {
        // Keys are cast to Integer, so any other key type throws ClassCastException.
        return this.delegate.replaceWith((Integer) obj, new FunctionDispatcher2(this, 15));
    }

    @Override
    public final SimpleIterator iterator() {
        return this.delegate.iterator();
    }

    @Override
    public final RemovalStatus remove(Object obj, Object obj2) {
        // flags[0] set means the key was found, flags[1] that a value was removed; {true, false}
        // yields KEY_PRESENT.
        boolean[] flags = {false, false};
        RemoveCallback removeCallback = new RemoveCallback(this, obj, flags, obj2, 2);
        ValueSupplierFunction valueSupplierFunction = DEFAULT_OPTIONS;
        this.delegate.computeIfAbsentWith(obj, removeCallback, valueSupplierFunction, valueSupplierFunction);
        // Removal wins over mere presence.
        if (flags[1]) {
            return RemovalStatus.REMOVED;
        }
        return flags[0] ? RemovalStatus.KEY_PRESENT : RemovalStatus.KEY_MISSING;
    }
}
