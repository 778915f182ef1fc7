/*
 * Keeps entries in a doubly linked chain of ChainedEntry nodes. Here head is the end node with no
 * next and tail the end node with no prev. Live iterators are tracked in a weak map so each
 * removal can be reported to them. findNode walks from head along prev links, comparing keys with
 * equals. removeNode notifies the iterators and then unlinks the node. equals, hashCode and
 * toString all go through iterator(), which registers every iterator it creates.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedMap implements Iterable {
    /* Live iterators, notified whenever a node is removed. */
    public final WeakHashMap iterators = new WeakHashMap<>();
    public ChainedEntry tail;

    public ChainedEntry head;
    public int size = 0;

    public ChainedEntry findNode(Object key) {
        ChainedEntry node = this.head;
        // This is a linear search that returns null when no key matches, including on an empty
        // chain.
        while (node != null && !node.key.equals(key)) {
            node = node.prev;
        }
        return node;
    }

    public Object removeNode(Object key) {
        ChainedEntry node = findNode(key);
        if (node == null) {
            return null;
        }
        this.size--;
        WeakHashMap iterators = this.iterators;
        // Listeners are called while the node still holds its prev and next links.
        if (!iterators.isEmpty()) {
            Iterator it = iterators.keySet().iterator();
            while (it.hasNext()) {
                ((NodeRemovalListener) it.next()).onNodeRemoved(node);
            }
        }
        // Both neighbours are relinked; a node without next was head and one without prev was
        // tail, so removing the only node sets both head and tail to null.
        ChainedEntry next = node.next;
        if (next != null) {
            next.prev = node.prev;
        } else {
            this.head = node.prev;
        }
        ChainedEntry prev = node.prev;
        if (prev != null) {
            prev.next = next;
        } else {
            this.tail = next;
        }
        // Clearing the removed node's own links detaches it fully from the chain.
        node.prev = null;
        node.next = null;
        return node.value;
    }

    @Override
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        }
        if (!(that instanceof LinkedMap)) {
            return false;
        }
        LinkedMap other = (LinkedMap) that;
        // Sizes are compared first, then entries pairwise in iteration order, and the chains are
        // equal only if every pair matches and both run out together.
        if (this.size != other.size) {
            return false;
        }
        Iterator thisNodes = iterator();
        Iterator otherNodes = other.iterator();
        while (true) {
            TreeIterator thisIter = (TreeIterator) thisNodes;
            if (!thisIter.hasNext()) {
                return (thisIter.hasNext() || ((TreeIterator) otherNodes).hasNext()) ? false : true;
            }
            TreeIterator otherIter = (TreeIterator) otherNodes;
            if (!otherIter.hasNext()) {
                return false;
            }
            Map.Entry thisEntry = (Map.Entry) thisIter.next();
            Object otherEntry = otherIter.next();
            if ((thisEntry == null && otherEntry != null) || (thisEntry != null && !thisEntry.equals(otherEntry))) {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        int h = 0;
        TreeIterator nodeIter = (TreeIterator) iterator();
        while (nodeIter.hasNext()) {
            // Summing entry hashes gives 0 for an empty map.
            h += ((Map.Entry) nodeIter.next()).hashCode();
        }
        return h;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        TreeIterator treeIterator = new TreeIterator(this.head, this.tail, 0);
        // The Boolean value is never read; the weak map lets an iterator drop out once nothing
        // else references it.
        this.iterators.put(treeIterator, Boolean.FALSE);
        return treeIterator;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("[");
        TreeIterator nodeIter = (TreeIterator) iterator();
        while (true) {
            if (!nodeIter.hasNext()) {
                return builder.append("]").toString();
            }
            builder.append(((Map.Entry) nodeIter.next()).toString());
            // The separator goes only between entries, giving "[x, y]" for two entries and "[]"
            // when empty.
            if (nodeIter.hasNext()) {
                builder.append(", ");
            }
        }
    }
}
