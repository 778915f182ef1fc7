package com.motorola.mobiledesktop;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * In-order iterator over an AvlTreeSet, from its smallest element or from the first element not below lowerBound.
 * The path from the root to the next node is kept on a stack. remove() takes the last returned element out of the
 * set and carries on with the next larger one.
 */
public class AvlTreeIterator implements Iterator {
    public final AvlTreeSet tree;
    public final ArrayDeque<RedBlackNode> path = new ArrayDeque<>();
    public Comparable last;

    public AvlTreeIterator(AvlTreeSet tree) {
        this(tree, null);
    }

    public AvlTreeIterator(AvlTreeSet tree, Comparable lowerBound) {
        this.tree = tree;
        seek(lowerBound, true);
    }

    /**
     * Fills the path so that its top is the smallest node whose key is above bound (or not below it when
     * inclusive); a null bound starts at the smallest node.
     */
    public final void seek(Comparable bound, boolean inclusive) {
        this.path.clear();
        NullNode nil = NullNode.NIL;
        RedBlackNode node = this.tree.root;
        while (node != nil) {
            int c = bound == null ? 1 : node.key().compareTo(bound);
            if (c > 0 || (c == 0 && inclusive)) {
                this.path.push(node);
                node = node.left;
            } else {
                node = node.right;
            }
        }
    }

    @Override
    public boolean hasNext() {
        return !this.path.isEmpty();
    }

    @Override
    public Object next() {
        if (this.path.isEmpty()) {
            throw new NoSuchElementException();
        }
        RedBlackNode node = this.path.pop();
        // The next larger keys are the left spine of the right subtree.
        NullNode nil = NullNode.NIL;
        for (RedBlackNode n = node.right; n != nil; n = n.left) {
            this.path.push(n);
        }
        Comparable key = node.key();
        this.last = key;
        return key;
    }

    @Override
    public void remove() {
        Comparable removed = this.last;
        if (removed == null) {
            throw new IllegalStateException();
        }
        this.last = null;
        this.tree.remove(removed);
        // Removal rebuilds the tree's shape, so the path is found again from the root.
        seek(removed, false);
    }
}
