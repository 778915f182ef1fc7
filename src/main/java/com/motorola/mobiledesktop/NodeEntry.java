package com.motorola.mobiledesktop;

/**
 * One node on the tree-hash stack of Sphincs (the FORS signing loop): the node's hash value and
 * its height, leaves being stored as height 1. Two entries of equal height are merged into their
 * parent.
 */
public final class NodeEntry {
    public final byte[] value;
    public final int height;

    public NodeEntry(byte[] value, int height) {
        this.value = value;
        this.height = height;
    }
}
