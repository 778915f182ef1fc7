/*
 * Counts calls per constant of an enum type with one LongAdder per ordinal, so increments from
 * many threads stay cheap and become exact once summed. afterCall increments the counter of its
 * key; toBits and getBits add the counter sums for a set of keys or for all constants, and
 * toString lists each constant with its count. beforeCall stores a start time in a thread-local
 * only while listeners are present, and afterCall reads it back only in that case.
 */
package com.motorola.mobiledesktop;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.LongAdder;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public final class EnumCallCounter implements BitmaskEncoder {
    public final Set allowedKeys;
    public final Class enumClass;
    public final LongAdder[] counters;
    public final Map labels;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final ThreadLocal startTime = new ThreadLocal();

    public EnumCallCounter(HashSet allowedKeys, HashMap labels, Class enumClass) {
        // Both are copied and wrapped unmodifiable, so later changes to the caller's set or map do
        // not show here.
        this.allowedKeys = Collections.unmodifiableSet(new HashSet(allowedKeys));
        this.labels = Collections.unmodifiableMap(new HashMap(labels));
        this.enumClass = enumClass;
        Object[] enumValues = enumClass.getEnumConstants();
        // Sized by the constant count so that ordinal() indexes the array directly; each counter
        // starts at zero.
        this.counters = new LongAdder[enumValues.length];

        for (int i = 0; i < this.counters.length; ++i) {
            this.counters[i] = new LongAdder();
        }

    }

    @Override
    public long getBits() {
        EnumSet set = EnumSet.allOf(this.enumClass);
        return this.toBits(set);
    }

    @Override
    public long toBits(EnumSet keys) {
        long bits = 0L;

        Enum key;
        LongAdder counter;
        for (Iterator iterator = keys.iterator(); iterator.hasNext(); bits += counter.sum()) {
            key = (Enum) iterator.next();
            counter = this.counters[key.ordinal()];
        }

        return bits;
    }

    public void beforeCall() {
        if (!this.listeners.isEmpty()) {
            long startNanos = System.nanoTime();
            this.startTime.set(startNanos);

            Iterator iterator = this.listeners.iterator();
            if (iterator.hasNext()) {
                throw ToolHelper.failCast(iterator);
            }
        }

    }

    public void afterCall(Enum key) {
        LongAdder counter = this.counters[key.ordinal()];
        counter.increment();
        if (!this.listeners.isEmpty()) {
            // Fails when beforeCall() did not run on this thread.
            long startNanos = (Long) this.startTime.get();

            Iterator iterator = this.listeners.iterator();
            if (iterator.hasNext()) {
                throw ToolHelper.failCast(iterator);
            }
        }

    }

    @Override
    public String toString() {
        Object[] enumValues = this.enumClass.getEnumConstants();
        // Lists constants in ordinal order with their current sums, e.g. [{A:2}, {B:0}]; counts
        // taken while other threads increment may be slightly behind.
        return IntStream.range(0, enumValues.length).mapToObj((index) -> {
            Enum enumValue = (Enum) enumValues[index];
            long value = this.counters[enumValue.ordinal()].sum();
            return "{" + enumValue + ":" + value + "}";
        }).collect(Collectors.joining(", ", "[", "]"));
    }

    @Override
    public Class type() {
        return this.enumClass;
    }
}
