/*
 * Manages one allocated region of the file storage engine and the records packed into it. Each
 * record has a 12-byte header of three ints at +0, +4 and +8, followed by a first and a second
 * byte section. allocateAndWrite carves a power-of-two aligned block from the free ranges in
 * buffers, queues a PendingWrite and returns the region-relative offset. Readers such as bufferAt
 * and sizeAt use a queued PendingWrite for the address when there is one, and otherwise read the
 * header from the file. This makes data visible before its write completes. release hands the
 * whole region back to the allocator.
 */
package com.motorola.mobiledesktop;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Iterator;

public final class StorageRange {
    /**
     * Free ranges of the region in region-relative offsets. totalSize bounds them, and occupied
     * counts the bytes handed out.
     */
    public final RangeSet buffers;
    /**
     * Engine address where the region starts. Every record address is this value plus a
     * region-relative offset.
     */
    public final long m_baseOffset;
    /**
     * True from construction until release runs.
     */
    public boolean m_open;
    /**
     * Subtracted from address-map keys in keysInRange and flushRanges to get the offset that is
     * range-checked and sized.
     */
    public final long m_size;
    public final FileStorageEngine engine;

    /**
     * Takes totalSize bytes from the engine allocator and builds a fresh RangeSet of that size. A
     * null address from the allocator becomes an OutOfMemoryError whose message includes the
     * allocator's state.
     */
    public StorageRange(FileStorageEngine engine, long totalSize, long size) {
        this.engine = engine;
        this.m_open = true;
        Long address = engine.allocator.allocate(totalSize);
        if (address == null) {
            throw new OutOfMemoryError("Storage engine file data area allocation failed:\nAllocator: " + engine.allocator);
        }
        long longValue = address.longValue();
        this.m_baseOffset = longValue;
        this.buffers = new RangeSet(totalSize);
        this.m_size = size;
    }

    /**
     * Reads the base offset, size and total size as longs in that order, then the RangeSet
     * contents, so the writer must use the same order.
     */
    public StorageRange(FileStorageEngine engine, ObjectInputStream objectInputStream) throws IOException {
        this.engine = engine;
        this.m_open = true;
        // serialized chunk header
        if (objectInputStream.readInt() != 1313753427) {
            throw new IOException("Wrong magic number");
        }
        this.m_baseOffset = objectInputStream.readLong();
        long size = objectInputStream.readLong();
        this.m_size = size;
        long totalSize = objectInputStream.readLong();
        // Reserves the exact saved block instead of allocating a new one, so the restored region
        // keeps its stored address.
        engine.allocator.reserve(this.m_baseOffset, totalSize);
        this.buffers = new RangeSet(totalSize, objectInputStream);
    }

    /**
     * Frees the whole block at m_baseOffset in one call. This method does not touch the engine's
     * address map.
     */
    public final synchronized void release() {
        this.engine.allocator.free(this.m_baseOffset);
        this.m_open = false;
    }

    /**
     * Collects the address-map keys whose value minus m_size lies in [0, totalSize). For example,
     * with m_size 1000 and totalSize 4096, keys 1000 through 5095 qualify.
     */
    public final HashSet keysInRange() {
        HashSet hashSet = new HashSet();
        AddressMap addressMap = this.engine.addressMap;
        AddressKeySet keySet = addressMap.keySetView;
        // Creates the map's key-set view on first use and caches it on the map, so later calls
        // reuse it.
        if (keySet == null) {
            keySet = new AddressKeySet(addressMap, 1);
            addressMap.keySetView = keySet;
        }
        AddressIterator iterator = (AddressIterator) keySet.iterator();
        while (iterator.hasNext()) {
            Long key = (Long) iterator.next();
            long offset = key.longValue() - this.m_size;
            if (offset >= 0 && offset < this.buffers.totalSize) {
                hashSet.add(key);
            }
        }
        return hashSet;
    }

    /**
     * Removes every address-map entry that keysInRange reports. The keys are gathered into a
     * separate set first, so the map is never changed while its own key iterator is open.
     */
    public final void flushRanges() {
        Iterator it = ((HashSet) keysInRange()).iterator();
        while (it.hasNext()) {
            long longValue = ((Long) it.next()).longValue();
            AddressMap addressMap = this.engine.addressMap;
            // Locates the entry by the record size, read through sizeAt at key minus m_size,
            // together with the key itself.
            int index = addressMap.indexOf(sizeAt(longValue - this.m_size), longValue);
            addressMap.removeAt(index, true);
        }
    }

    /**
     * Returns a view of a record's first section. While a write is pending, this is a
     * PendingBufferView over a duplicate of the queued buffer. Otherwise it is a FileBufferView
     * after the 12-byte header, with the length read from +4. For a 100-byte first section at
     * address A, the view covers A+12 to A+111.
     */
    public final BufferView bufferAt(long offset) {
        FileStorageEngine engine = this.engine;
        try {
            long address = this.m_baseOffset + offset;
            PendingWrite pendingWrite = (PendingWrite) engine.pendingWrites.get(address);
            if (pendingWrite != null) {
                // If the map entry changed between the two lookups, the call starts over, so the
                // view is never built from a write that was just replaced.
                if (engine.pendingWrites.get(address) != pendingWrite) {
                    return bufferAt(offset);
                }
                return new PendingBufferView(this, pendingWrite.buffer.duplicate(), pendingWrite);
            }
            int length = FileStorageEngine.readInt(engine, address + 4);
            return new FileBufferView(this, length, 12 + address, 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Like bufferAt, but for the second section, which starts after the header and the first
     * section. With lengths 100 and 20 at address A, it reads 20 bytes from A+112.
     */
    public final BufferView compressedBufferAt(long offset) {
        FileStorageEngine engine = this.engine;
        try {
            long address = this.m_baseOffset + offset;
            PendingWrite pendingWrite = (PendingWrite) engine.pendingWrites.get(address);
            if (pendingWrite != null) {
                if (engine.pendingWrites.get(address) != pendingWrite) {
                    return compressedBufferAt(offset);
                }
                return new PendingBufferView(this, pendingWrite.data.duplicate(), pendingWrite);
            }
            int bufferLength = FileStorageEngine.readInt(engine, address + 4);
            int dataLength = FileStorageEngine.readInt(engine, address + 8);
            return new FileBufferView(this, dataLength, address + bufferLength + 12, 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads exactly i bytes from the absolute file position, without adding m_baseOffset. It loops
     * through channelAccess because one read may return fewer bytes than asked.
     */
    public final ByteBuffer readFully(int i, long position) {
        try {
            ByteBuffer allocate = ByteBuffer.allocate(i);
            int read = 0;
            while (allocate.hasRemaining()) {
                FileStorageEngine engine = this.engine;
                engine.getClass();
                ReadTask readTask = new ReadTask(engine, allocate, read + position);
                int count = ((Integer) engine.channelAccess.run(readTask)).intValue();
                // A negative count means end of file. EOFException is an IOException, so the catch
                // below rethrows it wrapped in a RuntimeException.
                if (count < 0) {
                    throw new EOFException();
                }
                read += count;
            }
            // Rewinds so the caller reads the filled buffer from index 0.
            return (ByteBuffer) allocate.rewind();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (OutOfMemoryError e2) {
            FileStorageEngine.LOG.error("Failed to allocate direct buffer for FileChannel read.  Consider increasing the -XX:MaxDirectMemorySize property to allow enough space for the FileChannel transfer buffers");
            throw e2;
        }
    }

    /**
     * Returns the header's first int, taken from a pending write when one is queued for the
     * address and otherwise read from the record's first byte in the file.
     */
    public final int sizeAt(long offset) {
        FileStorageEngine engine = this.engine;
        try {
            long address = this.m_baseOffset + offset;
            PendingWrite pendingWrite = (PendingWrite) engine.pendingWrites.get(address);
            return pendingWrite != null ? pendingWrite.size : FileStorageEngine.readInt(engine, address);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (OutOfMemoryError e2) {
            FileStorageEngine.LOG.error("Failed to allocate direct buffer for FileChannel read.  Consider increasing the -XX:MaxDirectMemorySize property to allow enough space for the FileChannel transfer buffers");
            throw e2;
        }
    }

    /**
     * The record needs both sections plus 12 header bytes, rounded up to a power of two. Returns
     * null when no free block of that size exists; otherwise returns the new record's
     * region-relative offset.
     */
    public final Long allocateAndWrite(ByteBuffer byteBuffer, ByteBuffer dataBuffer, int i) {
        int remaining = byteBuffer.remaining();
        long size = dataBuffer.remaining() + remaining + 12;
        RangeSet rangeSet = this.buffers;
        rangeSet.getClass();
        // A power of two has exactly one bit set. For 100 + 20 + 12 = 132 the size becomes 256,
        // while 64 stays 64.
        int bitCount = Long.bitCount(size);
        if (bitCount != 1) {
            // round up to the next power of two
            size = Long.highestOneBit(size) << 1;
        }
        Asserts.check(!RangeSet.DEBUG || Long.bitCount(size) == 1);
        RedBlackNode node = rangeSet.root;
        LongRange range = (LongRange) node.payload();
        LongRange found = null;
        // A nonzero AND of size with a node's available mask is the test used throughout for
        // whether a block of that size can be taken there.
        if (range != null && (range.subtreeAvailable() & size) != 0) {
            while (true) {
                LongRange leftRange = (LongRange) node.left.payload();
                // The search tries the left subtree first, then the node itself, then the right
                // subtree.
                if (leftRange != null && (leftRange.subtreeAvailable() & size) != 0) {
                    node = node.left;
                    range = (LongRange) node.payload();
                    continue;
                }
                if ((range.available() & size) != 0) {
                    long mask = size - 1;
                    // Aligns the start up to a multiple of size. With start 100 and size 64, (100
                    // + 63) & ~63 gives 128, so the block is 128 to 191.
                    long start = (range.start + mask) & ~mask;
                    found = new LongRange(start, size + start - 1);
                    break;
                }
                LongRange rightRange = (LongRange) node.right.payload();
                // Getting here means the masks promised a fit that no branch holds.
                if (rightRange == null || (rightRange.subtreeAvailable() & size) == 0) {
                    throw new AssertionError();
                }
                node = node.right;
                range = (LongRange) node.payload();
            }
        }
        long offset = -1L;
        if (found != null) {
            // Cuts the block out of its containing free range. Depending on which ends coincide,
            // it trims the front, splits the range in two, or trims the back.
            LongRange containing = rangeSet.findRange(found.start);
            long foundStart = found.start;
            long containingStart = containing.start;
            long foundEnd = found.end;
            long containingEnd = containing.end;
            if (foundStart < containingStart || foundEnd > containingEnd) {
                throw new AssertionError("Ranges : Illegal value passed to remove : " + containing + " remove called for : " + found);
            }
            LongRange remainder;
            if (containingStart == foundStart) {
                containing.start = foundEnd + 1;
                containing.refresh();
                remainder = null;
            } else if (containingEnd != foundEnd) {
                remainder = new LongRange(foundEnd + 1, containingEnd);
                containing.end = found.start - 1;
                containing.refresh();
            } else {
                containing.end = foundStart - 1;
                containing.refresh();
                remainder = null;
            }
            // A range emptied by the front trim, with its start past its end, is not passed back
            // to add.
            if (remainder != null) {
                rangeSet.add(containing);
                rangeSet.add(remainder);
            } else if (containing.start <= containing.end) {
                rangeSet.add(containing);
            }
            long occupied = rangeSet.occupied;
            offset = found.start;
            long end = found.end;
            // Adds the block length to occupied; for block 128 to 191 that is 64.
            rangeSet.occupied = (offset > end ? 0 : end - offset + 1) + occupied;
        }
        if (offset < 0) {
            return null;
        }
        // The PendingWrite is registered before it is handed to the write executor, so bufferAt,
        // compressedBufferAt and sizeAt find it even before the write starts.
        long address = this.m_baseOffset + offset;
        FileStorageEngine engine = this.engine;
        PendingWrite pendingWrite = new PendingWrite(engine, this, address, byteBuffer, dataBuffer, i);
        engine.pendingWrites.put(address, pendingWrite);
        this.engine.writeExecutor.execute(pendingWrite);
        return Long.valueOf(offset);
    }
}
