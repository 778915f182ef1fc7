/*
 * Declares a keyed store whose values are SizedStoreEntry objects, with remove and replace that
 * take an Integer and a FaultValue, compute-style updates, sampling of one entry from a Random,
 * and separate counters for capacity, size and used bytes.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.function.BiFunction;

public interface CounterMap {
    boolean removeEntry(Integer num, FaultValue faultValue);

    Map.Entry sampleEntry(Random random, IntSource intSupplier, ra3 function);

    boolean replace(Integer num, FaultValue faultValue, SizedStoreEntry releasableBytesBuffer);

    SizedStoreEntry compute(Object obj, BiFunction biFunction);

    SizedStoreEntry computeIfPresent(Object obj, BiFunction biFunction);

    SizedStoreEntry remove(Integer num, FaultValue faultValue);

    long getCapacity();

    void setCapacity(long capacity);

    long getSize();

    SizedStoreEntry get(Object obj);

    Iterator entryIterator();

    long getUsedBytes();

    Iterable keySet();
}
