/*
 * A single shared instance, NIL, stands in for absent children: its key is null, it carries color
 * 0, and any size or parent operation throws AssertionError.
 */
package com.motorola.mobiledesktop;

// Sentinel node: its links point to itself and it rejects any other modification.
public final class NullNode extends RedBlackNode {

    public static final NullNode NIL;

    static {
        NullNode nullNode = new NullNode(0);
        // The links are assigned as fields because the setters below accept only NIL, which is
        // still null until this block finishes, so calling them here would throw.
        nullNode.left = nullNode;
        nullNode.right = nullNode;
        NIL = nullNode;
    }

    @Override
    public final int getSize() {
        throw new AssertionError();
    }

    @Override
    public final Comparable getKey() {
        return null;
    }

    @Override
    public final void updateSize() {
        throw new AssertionError();
    }

    @Override
    public final void setLeft(RedBlackNode redBlackNode) {
        // Passing NIL is accepted and changes nothing, since the link already points to NIL.
        if (redBlackNode != NIL) {
            throw new AssertionError();
        }
    }

    @Override
    public final void setSize(int size) {
        throw new AssertionError();
    }

    @Override
    public final void setRight(RedBlackNode redBlackNode) {
        if (redBlackNode != NIL) {
            throw new AssertionError();
        }
    }

    @Override
    public final void setParent(RedBlackNode redBlackNode) {
        throw new AssertionError();
    }

    public NullNode(int color) {
        super(color);
    }
}
