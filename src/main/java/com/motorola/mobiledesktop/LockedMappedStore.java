/*
 * Guards a memory-mapped, slot-based key-value store and a delegate PersistentStore with a
 * ReentrantReadWriteLock. Close, flush, removal, serialisation and deserialisation each take the
 * write lock, and both halves of the lock are exposed so callers can guard other access. Entries
 * put while the config's matches test holds are tagged with bit 29, and isValidSlot stops treating
 * those slots as valid once the config has failed. Each successful removal is reported to the
 * RemovalListener with the removed key and value.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.Buffer;
import java.nio.IntBuffer;
import java.nio.MappedByteBuffer;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class LockedMappedStore extends MappedStoreBase implements PersistentStore {
    public final EvictionAdvisorGuard config;
    public final RemovalListener listener;
    public final ReentrantReadWriteLock lock;

    public LockedMappedStore(FileHolder fileHolder, StoreSettings settings, boolean z, EvictionAdvisorGuard evictionAdvisorGuard, RemovalListener removalListener) {
        super(fileHolder, settings, z);
        this.lock = new ReentrantReadWriteLock();
        this.config = evictionAdvisorGuard;
        this.listener = removalListener;
    }

    @Override
    public final Set entrySet() {
        return new StoreEntrySet(this, 0);
    }

    @Override
    public final void close() throws IOException {
        Lock writeLock = this.lock.writeLock();
        writeLock.lock();
        // The file region is released before the delegate is closed, and both steps run under the
        // write lock.
        try {
            ((FileHolder) this.fileHolder).release();
            ((PersistentStore) this.delegate).close();
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public final void flush() throws IOException {
        Lock writeLock = this.lock.writeLock();
        writeLock.lock();
        // force writes the mapped pages back to the file before the delegate flushes its own
        // state.
        try {
            ((MappedByteBuffer) this.region.mappedBuffer()).force();
            ((PersistentStore) this.delegate).flush();
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public final boolean isValidSlot(int i) {
        // A slot is valid only with bit 0 set and bit 30 clear; if bit 29 is also set, it is valid
        // only while config.failed is false. For example 0x1 is valid, 0x40000001 is not, and
        // 0x20000001 is valid until the config fails.
        if ((i & 1) == 1 && (1073741824 & i) == 0) {
            return (i & 536870912) == 0 || !this.config.failed;
        }
        return false;
    }

    @Override
    public final Lock readLock() {
        return this.lock.readLock();
    }

    @Override
    public final boolean removeEntry(int i, boolean z) {
        Lock writeLock = this.lock.writeLock();
        writeLock.lock();
        try {
            // The entry is read before super.removeEntry changes the slot, so the listener still
            // gets its key and value.
            KeyValueEntry2 entry = getEntry(i);
            boolean removed = super.removeEntry(i, z);
            if (removed) {
                this.listener.onRemoved(entry.key, entry.value);
            }
            return removed;
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public final void readObject(ObjectInputStream objectInputStream) throws IOException {
        boolean z;
        Lock writeLock = this.lock.writeLock();
        writeLock.lock();
        try {
            // Deserialising is allowed only into a store with no slots mapped yet; otherwise it
            // throws IllegalStateException.
            if (this.slots == null) {
                int readInt = objectInputStream.readInt();
                // The stream must begin with the same magic int that writeObject writes, or an
                // IOException is thrown.
                if (readInt == 1229737033) {
                    long readLong = objectInputStream.readLong();
                    long readInt2 = objectInputStream.readInt();
                    // Maps the region at the saved file offset and length, then views it as ints
                    // for the slot scan.
                    this.region = ((FileHolder) this.fileHolder).map(readLong, readInt2);
                    this.slots = this.region.buffer.asIntBuffer();
                    this.entryCount = objectInputStream.readInt();
                    ((Buffer) this.slots).clear();
                    // Each pass looks at one slot and then advances four ints, so a 64-int region
                    // is scanned as 16 slots.
                    while (this.slots.hasRemaining()) {
                        // Each slot is four ints wide
                        IntBuffer intBuffer = (IntBuffer) ((Buffer) this.slots.slice()).limit(4);
                        if (SlotUtils.isFreeSlot(intBuffer)) {
                            this.freeSlots++;
                            this.slots.position();
                        } else {
                            if ((intBuffer.get(0) & 2) != 0) {
                                z = true;
                            } else {
                                z = false;
                            }
                            if (z) {
                                this.markedSlots++;
                            }
                        }
                        ((Buffer) this.slots).position(this.slots.position() + 4);
                    }
                    ((PersistentStore) this.delegate).readObject(objectInputStream);
                    return;
                }
                throw new IOException("Wrong magic number");
            }
            throw new IllegalStateException();
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        // Entries matching the config get bit 29, which ties their validity to config.failed in
        // isValidSlot.
        return putEntry(this.config.matches(obj, obj2) ? 536870912 : 0, obj, obj2);
    }

    @Override
    public final Lock writeLock() {
        return this.lock.writeLock();
    }

    @Override
    public final void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        Lock writeLock = this.lock.writeLock();
        writeLock.lock();
        try {
            // The layout is the magic int, the region's file offset as a long, the region length,
            // entryCount, and then the delegate's data; readObject reads them back in this order.
            objectOutputStream.writeInt(1229737033);
            objectOutputStream.writeLong(((Long) ((FileHolder) this.fileHolder).offsets.get(this.region)).longValue());
            objectOutputStream.writeInt(this.region.length());
            objectOutputStream.writeInt(this.entryCount);
            ((PersistentStore) this.delegate).writeObject(objectOutputStream);
        } finally {
            writeLock.unlock();
        }
    }
}
