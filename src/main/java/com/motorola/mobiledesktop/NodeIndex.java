package com.motorola.mobiledesktop;

/**
 * Builder for a 32-byte hash address (SizedHeaderBytes). HeaderBlock's copy constructor swaps
 * type and length: here type is the address type given at construction and length the layer;
 * sequence is the tree index and checksum the key-and-mask value. The three words go to byte
 * offsets 16, 20 and 24 of the address (OTS index, chain index, hash index).
 */
public final class NodeIndex extends HeaderBlock {
    public int wordAt16 = 0;
    public int wordAt20 = 0;
    public int wordAt24 = 0;

    public NodeIndex(int type) {
        super(type);
    }
}
