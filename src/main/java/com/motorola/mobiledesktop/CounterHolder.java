/*
 * Abstract holder of an item and an int count. increment reads the count and then sets it through
 * the subclass accessors, as two separate calls.
 */
package com.motorola.mobiledesktop;

public abstract class CounterHolder {
    public static void increment(CounterHolder counterHolder) {
        counterHolder.setCount(counterHolder.getCount() + 1);
    }

    public abstract Object getItem();

    public abstract int getCount();

    public abstract void setCount(int count);
}
