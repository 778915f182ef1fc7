/*
 * ExpiringEntry with a size that can be set only once. The no-argument constructor uses expiry
 * values -1, 0 and -1 and marks the size as fixed.
 */
package com.motorola.mobiledesktop;

public abstract class SizedStoreEntry extends ExpiringEntry {

    public final boolean sizeFixed;

    public long size;

    public SizedStoreEntry(long freshness, long created, long expiry, boolean sizeFixed) {
        super(freshness, created, expiry);
        this.sizeFixed = sizeFixed;
    }

    public SizedStoreEntry() {
        super(-1L, 0L, -1L);
        this.sizeFixed = true;
    }

    public void setSize(long dataSize) {
        long size = this.size;
        // A size can be assigned only while it is still 0. setSize(40) followed by setSize(10)
        // throws, but setSize(0) leaves the size at 0, so a later call is still allowed.
        if (size != 0) {
            throw new UnsupportedOperationException("Cannot change the size if it is done already");
        }
        this.size = size + dataSize;
    }

    public long getSize() {
        return this.size;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality requires exactly the same runtime class and then defers to ExpiringEntry; size
        // and sizeFixed are not compared here.
        if (obj == null || !getClass().equals(obj.getClass())) {
            return false;
        }
        return super.equals(obj);
    }
}
