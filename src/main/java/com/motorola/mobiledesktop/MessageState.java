/*
 * Holds message state fields with their starting values: status 4, size and hash -1, and three
 * null lists. Only the status field is volatile.
 */
package com.motorola.mobiledesktop;

public final class MessageState implements BufferBase {
    public volatile int memoizedStatus = 4;
    public int memoizedSerializedSize = -1;
    public BufferEntry[] fieldsList = null;
    public BufferEntry[] extensionsList = null;
    public BufferEntry unknownFields = null;
    public int memoizedHashCode = -1;
}
