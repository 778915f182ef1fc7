/*
 * Stores key-value entries as packed records in a segmented off-heap storage area and hands out
 * their addresses. insert reserves space for an entry, adding one segment at a time until the
 * reservation succeeds or the space limit blocks growth. It then writes a 12-byte header followed
 * by the key and value, which the get methods later read back to find both parts. tryMark uses the
 * allocator field, and shrink reaches an allocator through the storage area's engine; the field
 * can be set only once, through setAllocator. clear and destroy empty the space and free every
 * segment.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;

/**
 * Storage engine keeping its entries in an off-heap storage area.
 */
public final class OffHeapBufferStorageEngine extends AbstractStorageEngine {

    /**
     * Storage area container
     */
    public final StorageArea storageArea;

    /**
     * Allocator of the owning table; set once before the engine is used.
     */
    public volatile TableAllocator allocator;

    /**
     * Instantiates a new storage engine.
     * @param usedAllocator - allocator to use
     * @param blockSize - block size
     * @param handler - handler passed to the base engine
     */
    public OffHeapBufferStorageEngine(final MemoryAllocator usedAllocator, final int blockSize, final ConnectionManager connectionManager, final StorageHandler handler) {
        super(connectionManager, handler);

        storageArea = new StorageArea(this, usedAllocator, blockSize, blockSize);
    }

    // ---------- Monitoring ------------------

    @Override
    public final long getOccupiedSize() {
        // Occupied bytes come from the space, while allocated size and capacity come from the
        // storage area, so the two figures can differ.
        return storageArea.space.getOccupied();
    }

    /**
     * Sets the table's allocator. Must be set before engine is used.
     * @param allocatorToUse - table's allocator
     */
    @Override
    public final void setAllocator(final TableAllocator allocatorToUse) {
        // A second call throws AssertionError, so the allocator is set at most once; passing null
        // leaves the field null and allows a later call.
        if (allocator != null) {
            throw new AssertionError();
        }

        allocator = allocatorToUse;
    }

    @Override
    public final long getAllocatedSize() {
        return storageArea.getAllocatedSize();
    }

    @Override
    public final long getCapacity() {
        // Capacity reports the same figure as the allocated size.
        return storageArea.getAllocatedSize();
    }

    @Override
    public final void destroy() {
        StorageArea storageArea = this.storageArea;
        // The space is cleared first, dropping every entry before the segments behind those
        // entries are freed.
        storageArea.space.clear();
        Iterator iterator = storageArea.segments.values().iterator();
        while (iterator.hasNext()) {
            Segment segment = (Segment) iterator.next();
            // Each segment leaves the map before it is freed, so the map never holds a freed
            // segment; refresh runs once, after the loop.
            iterator.remove();
            storageArea.freeSegment(segment);
        }
        storageArea.refresh();
    }

    /**
     * Tries to release the last segment of the storage area.
     * @return true if the number of segments went down
     */
    @Override
    public final boolean shrink() {
        StorageArea storageArea = this.storageArea;
        // Holding this write lock keeps out anyone else taking it while segments are released; the
        // allocator must already be set here.
        Lock lock = storageArea.engine.allocator.writeLock();
        lock.lock();
        boolean shrunk;
        try {
            boolean empty = storageArea.segments.isEmpty();
            shrunk = false;
            if (!empty) {
                int size = storageArea.segments.size();
                ConcurrentHashMap segments = storageArea.segments;
                // Offers findReleasable only the segment keyed size minus one. insert keys
                // segments 0, 1, 2 and so on by count, so with three segments this offers segment
                // 2, the newest.
                Iterator iterator = storageArea.findReleasable(new LinkedList<>(Collections.singletonList(
                        segments.get(Integer.valueOf(segments.size() - 1))))).iterator();
                while (iterator.hasNext()) {
                    storageArea.freeSegment((Segment) iterator.next());
                }
                // Success is judged by the segment count dropping, not by whether findReleasable
                // returned anything.
                if (storageArea.segments.size() < size) {
                    shrunk = true;
                }
            }
        } finally {
            lock.unlock();
        }
        return shrunk;
    }

    @Override
    public final void clear() {
        StorageArea storageArea = this.storageArea;
        // Same steps as destroy: clear the space, free every segment, then refresh once.
        storageArea.space.clear();
        Iterator iterator = storageArea.segments.values().iterator();
        while (iterator.hasNext()) {
            Segment segment = (Segment) iterator.next();
            iterator.remove();
            storageArea.freeSegment(segment);
        }
        storageArea.refresh();
    }

    @Override
    public final void release(final long address) {
        // The address must be one that insert returned, since the space frees from that start.
        storageArea.space.free(address);
    }

    ///////////////////// Storage internal structure

    /*
     * The key and value entry structure:
     * 0       4       8       12      ...     12 + keySize  ...
     * |  tag  | key sz| val sz|   key | ....     value    ...|
     *
     * Fields:
     *   12 + keySize - value
     *   12 - key
     *   8 - value size (4 Bytes)
     *   4 - key size (4 Bytes)
     *   0 - tag (4 Bytes)
     */

    @Override
    public final LongSink getKeyRegion(final long keyAddr) {
        // Key size sits at offset 4 and the key starts at offset 12. For example, an entry at 1000
        // with key size 5 has its key at bytes 1012 to 1016.
        final int keySize = storageArea.getInt(4L + keyAddr);
        return new LongBufferWriter(storageArea, keySize, keyAddr + 12L, 2);
    }

    @Override
    public final LongSink getValueRegion(final long address) {
        StorageArea storageArea = this.storageArea;
        final int keySize = storageArea.getInt(4L + address);
        final int valueSize = storageArea.getInt(8L + address);
        // The value follows the key, so it starts at address + 12 + keySize; with key size 5 at
        // 1000, it begins at 1017.
        return new LongBufferWriter(storageArea, valueSize, address + 12L + keySize, 2);
    }

    @Override
    public final ByteBuffer getKeyBuffer(final long address) {
        StorageArea storageArea = this.storageArea;
        // The read-only view keeps callers from writing into the stored entry through the returned
        // buffer.
        return storageArea.getBuffer(storageArea.getInt(4L + address), address + 12L).asReadOnlyBuffer();
    }

    @Override
    public final ByteBuffer getValueBuffer(final long address) {
        StorageArea storageArea = this.storageArea;
        final int keySize = storageArea.getInt(4L + address);
        return storageArea.getBuffer(storageArea.getInt(8L + address), address + 12L + keySize).asReadOnlyBuffer();
    }

    /**
     * Writes a new entry, growing the storage area by one segment at a time while space runs short.
     * @return the entry address, or null if no space could be found
     */
    @Override
    public final Long insert(final ByteBuffer keyBuffer, final ByteBuffer valueBuffer, final int tag) {
        final int keySize = keyBuffer.remaining();
        final int valueSize = valueBuffer.remaining();
        // remaining() counts only the bytes from position to limit, and only those are stored. A
        // 5-byte key and a 20-byte value need 37 bytes with the header.
        final long entrySize = keySize + valueSize + 12;

        StorageArea storageArea;
        long startAddress;
        while (true) {
            storageArea = this.storageArea;
            AreaSpace space = storageArea.space;
            // A negative result means the space has no free range of that size.
            startAddress = space.allocate(entrySize);
            if (startAddress >= 0L) {
                break;
            }
            ConcurrentHashMap segments = storageArea.segments;
            // The size of the next segment is chosen from the current segment count.
            int segmentSize = storageArea.segmentSize(segments.size());
            long allocated = storageArea.getAllocatedSize();
            long growth = segmentSize;
            // Growth is allowed only while the allocated size plus the new segment stays within
            // the space's limit; otherwise the loop ends with -1 and insert returns null.
            if (allocated + growth <= space.getLimit()) {
                Segment segment = storageArea.memoryAllocator.allocateSegment(segmentSize, storageArea.allocationParams, storageArea);
                Logger log = StorageArea.LOG;
                if (segment != null) {
                    // Segments are keyed by the count at the time they are added. Finding the key
                    // already taken means the map and the count disagree, so the new segment is
                    // freed before failing.
                    if (segments.put(segments.size(), segment) != null) {
                        storageArea.freeSegment(segment);
                        storageArea.refresh();
                        throw new AssertionError();
                    }
                    storageArea.refresh();
                    // The space grows by the segment size only after the segment is in the map.
                    space.grow(growth);
                    if (log.isDebugEnabled()) {
                        Object[] args = new Object[3];
                        long previousSize = allocated;
                        long expandedSize = growth + previousSize;
                        args[0] = ByteSizes.format(previousSize);
                        args[1] = ByteSizes.format(expandedSize);
                        args[2] = (float) space.getOccupied() / expandedSize;
                        log.debug("Data area expanded from {}B to {}B [occupation={}]", args);
                    }
                    // Retries the allocation with the enlarged space; each pass adds at most one
                    // segment.
                    continue;
                }
                if (log.isDebugEnabled()) {
                    log.debug("Data area expansion from {} failed", Long.valueOf(storageArea.getAllocatedSize()));
                }
            }
            // Reached when the limit blocks growth or the memory allocator returns no segment.
            startAddress = -1L;
            break;
        }

        if (startAddress >= 0L) {
            // Writes the header first: tag at 0, key size at 4, value size at 8. This matches what
            // the get methods and tryMark read back.
            storageArea.putInt(startAddress, tag);
            storageArea.putInt(4L + startAddress, keySize);
            storageArea.putInt(8L + startAddress, valueSize);

            long keyAddress = 12L + startAddress;
            storageArea.put(keyAddress, keyBuffer);
            // The value goes right after the key, at 12 + keySize from the start.
            storageArea.put(keyAddress + keySize, valueBuffer);

            return startAddress;
        }

        return null;
    }

    public final Collection tryMark(final long address, final boolean expect) {
        final int tag = storageArea.getInt(address);
        // The tag stored at the entry's start, together with the address, picks the allocator slot
        // to mark.
        final int index = allocator.indexOf(tag, address);

        // expect goes to the allocator unchanged. A successful mark returns a one-element
        // collection holding the address; otherwise the result is an empty list.
        if (allocator.tryMark(index, expect)) {
            return Collections.singleton(address);
        }

        return Collections.emptyList();
    }

    @Override
    public final String toString() {
        StorageArea storageArea = this.storageArea;
        return "OffHeapBufferStorageEngine allocated=" + ByteSizes.format(storageArea.getAllocatedSize())
            + "B occupied=" + ByteSizes.format(getOccupiedSize()) + "B\nStorage Area: "
            + storageArea;
    }
}
