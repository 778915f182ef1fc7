/*
 * Iterates over the entries of a mutable persistent map builder and supports remove(). Each call
 * to next() first compares the builder's modCount with the count recorded at creation or at the
 * last remove, so a change made outside the iterator throws ConcurrentModificationException.
 * remove() may only follow a next(), deletes the key that next() returned, and then re-seeks the
 * cursor path through the new trie root so iteration continues at the same next key. The
 * pathStates array keeps one ElementDescriptor per trie level, and currentIndex marks the level
 * that holds the cursor.
 */
package com.motorola.mobiledesktop;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

public class TrieMapIterator extends TrieMapBaseIterator
{
    public final PersistentMapBuilderState builder;
    public Object lastKey;
    public boolean canRemove;
    public int expectedModCount;

    public TrieMapIterator(PersistentMapBuilderState builder, ElementDescriptor[] ces)
    {
        super(builder.root,ces);
        Intrinsics.checkNotNullParameter(builder,"builder");
        this.builder = builder;
        expectedModCount = builder.modCount;
    }

    @Override
    public final Object next()
    {
        if (builder.modCount == expectedModCount)
        {
            if (hasMore)
            {
                ElementDescriptor ce = pathStates[currentIndex];
                // The key is read before super.next() advances the cursor, so remove() knows which
                // key to delete.
                lastKey = ce.buffer[ce.index];
                canRemove = true;
                return super.next();
            }
            else
                throw new NoSuchElementException();
        }
        else
            throw new ConcurrentModificationException();
    }

    @Override
    public final void remove() 
    {
        if (canRemove)
        {
            // If entries remain, the next key is captured before removal, because deleting can
            // change the trie and leave the old path invalid.
            boolean z = hasMore;
            PersistentMapBuilderState builder = this.builder;
            if (z)
            {
                if (hasMore)
                {
                    ElementDescriptor ce = pathStates[currentIndex];
                    Object key = ce.buffer[ce.index];
                    Object lastKey = this.lastKey;
                    NotificationChannelHelper.asMutable(builder).remove(lastKey);
                    // A null key hashes to 0, and the removed key's hash goes to seekKey with
                    // useObj0 true.
                    int hash = key != null ? key.hashCode() : 0;
                    ObjectDescriptor root = builder.root;
                    Object lastKey1 = this.lastKey;
                    seekKey(hash, root, key, 0, lastKey1 != null ? lastKey1.hashCode() : 0, true);
                }
                else
                {
                    throw new NoSuchElementException();
                }
            }
            else
            {
                Object lastKey = this.lastKey;
                NotificationChannelHelper.asMutable(builder).remove(lastKey);
            }
            this.lastKey = null;
            canRemove = false;
            // The count is re-synced so the iterator's own removal does not trip the check in
            // next().
            expectedModCount = builder.modCount;
        }
        else
        {
            throw new IllegalStateException();
        }
    }

    /**
     * Rebuilds pathStates from level shift down to the entry for key by recursing one level per
     * call, with shift5 = shift × 5 as the hash bit offset. Past 30 bits, that is from shift 7 on,
     * the node is treated as a flat buffer of key and value pairs. The index is then scanned in
     * steps of 2 until the key is found.
     */
    public final void seekKey(int hash, ObjectDescriptor obj, Object key, int shift, int obj0, boolean useObj0)
    {
        int shift5 = shift * 5;
        ElementDescriptor[] pathStates = this.pathStates;
        if (shift5 > 30)
        {
            ElementDescriptor ce = pathStates[shift];
            Object[] arr = obj.buffer;
            int len = arr.length;
            ce.getClass();
            ce.buffer = arr;
            ce.size = len;
            ce.index = 0;
            while (true)
            {
                ElementDescriptor ce2 = pathStates[shift];
                if (Intrinsics.areEqual(ce2.buffer[ce2.index],key))
                    break;
                pathStates[shift].index+=2;
            }
            currentIndex = shift;
            return;
        }
        // The bitmap bit for this level comes from the hash segment at offset shift5.
        int bit = 1 << kotlinx.collections.immutable.implementations.immutableMap.TrieNodeKt.indexSegment(hash,shift5);
        if (obj.hasBit(bit))
        {
            int dataIndex = obj.dataIndex(bit);
            // When the removed key's hash (obj0) picks the same bit at this level and the cursor
            // sat deeper, that deeper level gets a two-slot buffer with just this key and value,
            // and currentIndex stays unchanged.
            if (bit == (useObj0 ? 1 << kotlinx.collections.immutable.implementations.immutableMap.TrieNodeKt.indexSegment(obj0,shift5) : 0))
            {
                int ci = currentIndex;
                if (shift < ci)
                {
                    ElementDescriptor ce2 = pathStates[ci];
                    Object[] arr = new Object[2];
                    arr[0] = obj.buffer[dataIndex];
                    arr[1] = obj.buffer[dataIndex+1];
                    ce2.getClass();
                    ce2.buffer = arr;
                    ce2.size = 2;
                    ce2.index = 0;
                    return;
                }
            }
            ElementDescriptor ce = pathStates[shift];
            Object[] arr0 = obj.buffer;
            // The size is bitCount × 2 because each data entry holds a key and a value.
            int len = Integer.bitCount(obj.bitmap) * 2;
            ce.getClass();
            Intrinsics.checkNotNullParameter(arr0,"buffer");
            ce.buffer = arr0;
            ce.size = len;
            ce.index = dataIndex;
            currentIndex = shift;
            return;
        }
        // Since the bit has no data entry, the key lies in a child node: this level records the
        // child index, and the search recurses one level deeper.
        int nodeIndex = obj.nodeIndex(bit);
        ObjectDescriptor nodeAt = obj.nodeAt(nodeIndex);
        ElementDescriptor ce0 = pathStates[shift];
        Object[] arr = obj.buffer;
        int len0 = Integer.bitCount(obj.bitmap) * 2;
        ce0.getClass();
        Intrinsics.checkNotNullParameter(arr,"buffer");
        ce0.buffer = arr;
        ce0.size = len0;
        ce0.index = nodeIndex;
        seekKey(hash,nodeAt,key,shift+1,obj0,useObj0);
    }
}
