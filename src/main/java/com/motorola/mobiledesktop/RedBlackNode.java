package com.motorola.mobiledesktop;

/**
 * A node of AvlTreeSet's rank-balanced tree. NullNode.NIL stands for every empty subtree, so a new node starts with
 * NIL children. rank is the node's level in the tree (0 only for NIL, 1 for a new leaf). getKey is the element the
 * node holds: a LeafNode holds a wrapped Comparable, a node that is itself Comparable holds itself. replaceWith
 * swaps the held elements of two nodes, which is how removal moves an element out of an inner node.
 */
public abstract class RedBlackNode {
    public RedBlackNode left;
    public RedBlackNode right;
    public RedBlackNode parent;
    public int rank;
    public int size;

    public RedBlackNode(int rank) {
        this.rank = rank;
        // While NullNode.NIL itself is being built the field is still null; NullNode links its children to itself.
        this.left = NullNode.NIL;
        this.right = NullNode.NIL;
        this.size = 1;
    }

    public abstract Comparable getKey();

    public final Comparable key() {
        return getKey();
    }

    public void setLeft(RedBlackNode redBlackNode) {
        this.left = redBlackNode;
    }

    public void setRight(RedBlackNode redBlackNode) {
        this.right = redBlackNode;
    }

    public void setParent(RedBlackNode redBlackNode) {
        this.parent = redBlackNode;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Recomputes the number of nodes in this subtree from the children's sizes; NIL children count 0.
     */
    public void updateSize() {
        NullNode nil = NullNode.NIL;
        this.size = 1 + (this.left == nil ? 0 : this.left.getSize()) + (this.right == nil ? 0 : this.right.getSize());
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int decrementRank() {
        int r = this.rank - 1;
        this.rank = r;
        return r;
    }

    /**
     * Called on a node that a rotation has made the parent of its old parent. Nodes that keep a summary of their
     * subtree recompute it here; a plain node keeps nothing.
     */
    public void update() {
    }

    /**
     * Swaps the held elements of this node and the given one. Only node kinds that hold an element can do this.
     */
    public void replaceWith(RedBlackNode redBlackNode) {
        throw new AssertionError();
    }
}
