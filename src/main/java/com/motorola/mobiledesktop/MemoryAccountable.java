package com.motorola.mobiledesktop;

import org.apache.lucene.util.Accountable;

/**
 * Holds no state. The reported size comes straight from Accountable.NULL_ACCOUNTABLE.
 */
public final class MemoryAccountable implements Accountable {
    @Override
    public final long ramBytesUsed() {
        return Accountable.NULL_ACCOUNTABLE.ramBytesUsed();
    }
}
