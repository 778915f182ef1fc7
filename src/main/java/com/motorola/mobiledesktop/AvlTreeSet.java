/*
 * A sorted set of Comparable keys kept in a rank-balanced binary tree whose empty links point at
 * the shared NullNode.NIL sentinel. Adds and removals recurse from the root and reassign each
 * child link on the way back up, calling rotateRight and then rotateLeft at nodes on the path to
 * restore balance. The fields lastLeft, lastVisited, added and removedKey are scratch state for a
 * single insert or remove, and each public entry point resets the ones it uses in a finally block
 * so the next call starts from NIL, false and null. Range views, iteration, first and last all
 * read from the same root.
 */
package com.motorola.mobiledesktop;

import java.util.AbstractSet;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;

public abstract class AvlTreeSet extends AbstractSet implements SortedSet {
    /**
     * During removal, the last node on the search path whose key was not greater than the target.
     * It is the only candidate that can hold the key being deleted.
     */
    public RedBlackNode lastLeft;
    /**
     * During removal, the most recently visited node on the search path. Once the recursion
     * bottoms out, it is the deepest node reached.
     */
    public RedBlackNode lastVisited;
    /**
     * Kept in step with the added flag, so size() can answer without walking the tree.
     */
    public int size;
    /**
     * Set when a recursive insert creates a node or a recursive remove unlinks one. Insert and
     * remove read it to adjust size and then reset it.
     */
    public boolean added = false;
    public RedBlackNode root = NullNode.NIL;
    public Comparable removedKey = null;

    public AvlTreeSet() {
        NullNode nullNode = NullNode.NIL;
        this.lastLeft = nullNode;
        this.lastVisited = nullNode;
        this.size = 0;
    }

    /**
     * Rotates right only when the left child has the same rank as node and that rank is non-zero,
     * and returns the new subtree root. For example, a node of rank 2 with a rank-2 left child
     * makes that child the root, with node as its right child.
     */
    public static RedBlackNode rotateRight(RedBlackNode node) {
        RedBlackNode left = node.left;
        if (left.rank == node.rank && node.rank != 0) {
            node.setLeft(left.right);
            left.setRight(node);
            return left;
        }
        return node;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean add(Object obj) {
        return insert((Comparable) obj);
    }

    /**
     * Returns true only when a new node was created. A duplicate key leaves both the tree and size
     * unchanged and returns false.
     */
    public final boolean insert(Comparable comparable) {
        try {
            this.root = insertNode(this.root, comparable);
            if (this.added) {
                this.size++;
            }
            return this.added;
        } finally {
            // Clearing the flag even when insertNode throws keeps a failed call from counting
            // toward the next one.
            this.added = false;
        }
    }

    /**
     * Descends by comparing the node's key with the argument: a greater key goes left, a smaller
     * key goes right, and an equal key returns the node untouched. At the sentinel it adopts the
     * argument itself if it is already a RedBlackNode, and otherwise wraps it in a rank-1
     * LeafNode.
     */
    public final RedBlackNode insertNode(RedBlackNode node, Comparable comparable) {
        if (node == NullNode.NIL) {
            this.added = true;
            RedBlackNode created;
            if (comparable instanceof RedBlackNode) {
                created = (RedBlackNode) comparable;
            } else {
                LeafNode leaf = new LeafNode(1);
                leaf.value = comparable;
                created = leaf;
            }
            return created;
        }
        int compareTo = node.key().compareTo(comparable);
        if (compareTo > 0) {
            node.setLeft(insertNode(node.left, comparable));
        } else {
            if (compareTo >= 0) {
                return node;
            }
            node.setRight(insertNode(node.right, comparable));
        }
        // Rebalances after a child link changed. rotateRight runs first so that a left child of
        // equal rank becomes part of a right chain, which rotateLeft can then lift.
        return rotateLeft(rotateRight(node));
    }

    /**
     * Rotates left only when the right child's right child has the same rank as node. It lifts the
     * middle node to the subtree root and calls update() on it; otherwise it returns node
     * unchanged.
     */
    public static RedBlackNode rotateLeft(RedBlackNode node) {
        RedBlackNode right = node.right;
        if (right.right.rank == node.rank && node.rank != 0) {
            node.setRight(right.left);
            right.setLeft(node);
            right.update();
            return right;
        }
        return node;
    }

    /**
     * Walks to the bottom of the search path, recording in lastLeft the last node whose key is not
     * greater than the target. At the deepest node, if that candidate's key equals the target, it
     * calls replaceWith on the candidate, sets added, and unlinks the deepest node by returning
     * its right child. Example: removing 5 from a one-node tree holding 5 sets both lastLeft and
     * lastVisited to that node, finds an equal key, and returns NIL as the new root.
     */
    public final RedBlackNode removeNode(RedBlackNode node, Comparable comparable) {
        if (node != NullNode.NIL) {
            int compareTo = node.key().compareTo(comparable);
            this.lastVisited = node;
            if (compareTo > 0) {
                node.setLeft(removeNode(node.left, comparable));
            } else {
                this.lastLeft = node;
                node.setRight(removeNode(node.right, comparable));
            }
            RedBlackNode visited = this.lastVisited;
            // Only the deepest node on the path is ever unlinked. If the candidate does not match,
            // that node comes back unchanged and nothing is removed.
            if (node == visited) {
                RedBlackNode candidate = this.lastLeft;
                if (candidate != NullNode.NIL && candidate.key().compareTo(comparable) == 0) {
                    this.added = true;
                    this.lastLeft.replaceWith(node);
                    this.removedKey = node.key();
                    return node.right;
                }
            } else {
                // Restore the rank invariant on the way back up.
                int leftRank = node.left.rank;
                int minRank = node.rank - 1;
                // A child more than one rank below this node means the subtree shrank. The code
                // lowers this node's rank and, if the right child's rank exceeds the value
                // decrementRank() returns, sets the right child's rank to node's rank. It then
                // applies three right rotations and two left rotations down the right spine.
                if (leftRank < minRank || node.right.rank < minRank) {
                    if (node.right.rank > node.decrementRank()) {
                        node.right.setRank(node.rank);
                    }
                    RedBlackNode rotated = rotateRight(node);
                    rotated.setRight(rotateRight(rotated.right));
                    RedBlackNode rotatedRight = rotated.right;
                    rotatedRight.setRight(rotateRight(rotatedRight.right));
                    RedBlackNode balanced = rotateLeft(rotated);
                    balanced.setRight(rotateLeft(balanced.right));
                    return balanced;
                }
            }
        }
        return node;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final void clear() {
        this.root = NullNode.NIL;
        this.size = 0;
    }

    @Override // java.util.SortedSet
    public final Comparator comparator() {
        // Null tells SortedSet callers that ordering follows the keys' own compareTo.
        return null;
    }

    /**
     * Works like remove, but returns the key recorded from the unlinked node, or null when nothing
     * matched. The return value is captured before the finally block clears removedKey.
     */
    public final Comparable removeReturningKey(Number number) {
        try {
            this.root = removeNode(this.root, (Comparable) number);
            if (this.added) {
                this.size--;
            }
            return this.removedKey;
        } finally {
            NullNode nullNode = NullNode.NIL;
            this.lastLeft = nullNode;
            this.lastVisited = nullNode;
            this.added = false;
            this.removedKey = null;
        }
    }

    @Override // java.util.SortedSet
    public final Object first() {
        // Follows left links down to the smallest key, stopping at the first node whose left child
        // is the sentinel.
        RedBlackNode node = this.root;
        while (true) {
            RedBlackNode left = node.left;
            if (left == NullNode.NIL) {
                return node.key();
            }
            node = left;
        }
    }

    @Override // java.util.SortedSet
    public final SortedSet headSet(Object obj) {
        // A null bound passed to BoundedSet leaves that side open.
        return new BoundedSet(this, null, (Comparable) obj);
    }

    @Override // java.util.AbstractCollection, java.util.Set
    public final boolean isEmpty() {
        // Emptiness is read from the root rather than from the size counter.
        return this.root == NullNode.NIL;
    }

    @Override // java.util.AbstractCollection, java.lang.Iterable, java.util.Set
    public final Iterator iterator() {
        return new AvlTreeIterator(this);
    }

    @Override // java.util.SortedSet
    public final Object last() {
        RedBlackNode node = this.root;
        while (true) {
            RedBlackNode right = node.right;
            if (right == NullNode.NIL) {
                return node.key();
            }
            node = right;
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean remove(Object obj) {
        try {
            this.root = removeNode(this.root, (Comparable) obj);
            boolean z = this.added;
            if (z) {
                this.size--;
            }
            return z;
        } finally {
            NullNode nullNode = NullNode.NIL;
            this.lastLeft = nullNode;
            this.lastVisited = nullNode;
            this.added = false;
            this.removedKey = null;
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final int size() {
        return this.size;
    }

    @Override // java.util.SortedSet
    public final SortedSet subSet(Object obj, Object obj2) {
        return new BoundedSet(this, (Comparable) obj, (Comparable) obj2);
    }

    @Override // java.util.SortedSet
    public final SortedSet tailSet(Object obj) {
        return new BoundedSet(this, (Comparable) obj, null);
    }
}
