package com.motorola.mobiledesktop;

/**
 * Tree node wrapping an element that is not a RedBlackNode itself.
 */
public final class LeafNode extends RedBlackNode {
    public Comparable value;

    public LeafNode(int rank) {
        super(rank);
    }

    @Override
    public final Comparable getKey() {
        return this.value;
    }

    @Override
    public final void replaceWith(RedBlackNode redBlackNode) {
        if (!(redBlackNode instanceof LeafNode)) {
            throw new IllegalArgumentException();
        }
        LeafNode other = (LeafNode) redBlackNode;
        Comparable held = this.value;
        this.value = other.value;
        other.value = held;
    }
}
