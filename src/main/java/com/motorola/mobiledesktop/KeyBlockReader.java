/*
 * One flag chooses between two behaviours in two unrelated roles: listing the children of a
 * KindedCollectionHolder and reading a fixed-size key block from a stream. With the flag set,
 * children come from copy2 of the node, and key blocks are 32 bytes wrapped in Block32. Without
 * it, the node is used as given, and blocks are 56 bytes wrapped in Block56.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collection;

public final class KeyBlockReader implements ChildrenProvider, KeyBlockParser {
    public final boolean useShortBlock;

    public KeyBlockReader(boolean useShortBlock) {
        this.useShortBlock = useShortBlock;
    }

    @Override
    public Iterable childrenOf(Object node) {
        KindedCollectionHolder topNode = (KindedCollectionHolder) node;
        if (this.useShortBlock) {
            topNode = topNode != null ? topNode.copy2() : null;
        }
        if (topNode != null) {
            Collection items = topNode.getItems();
            if (items != null) {
                return items;
            }
        }
        // A null node or a null item collection gives an empty list rather than null.
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public AsymmetricKeyParameter readKeyBlock(ByteArrayInputStream byteArrayInputStream) throws IOException {
        int length = this.useShortBlock ? 32 : 56;
        byte[] keyBlockData = new byte[length];
        // The block is read from the stream's current position; any bytes after it stay in the
        // stream for the caller.
        org.bouncycastle.util.io.Streams.readFully(byteArrayInputStream, keyBlockData, 0, length);
        return this.useShortBlock ? new Block32(keyBlockData, 0) : new Block56(keyBlockData, 0);
    }
}
