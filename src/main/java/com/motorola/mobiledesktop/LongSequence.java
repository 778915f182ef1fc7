/*
 * Declares a sequence of primitive long values with access at both ends, removal by value, indexed
 * lookup and clearing.
 */
package com.motorola.mobiledesktop;

public interface LongSequence extends Iterable {
    long first();

    void clear();

    void add(long pending);

    void remove(long item);

    long last();

    int size();

    long removeFirst();

    long lookup(long index);
}
