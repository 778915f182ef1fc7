/*
 * Plain mutable holder of an entry, a point and a count.
 */
package com.motorola.mobiledesktop;

public final class BufferState implements BufferBase {
    public BufferEntry entry;
    public AbstractEcPoint point;
    public int count;
}
