package com.motorola.mobiledesktop;

import java.util.Comparator;

/**
 * Kind chooses the element type, and both arguments must be that type. A kind without a case
 * throws IllegalStateException.
 */
public final class ComparatorByKind implements Comparator {
    public final int kind;

    public ComparatorByKind(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 3: {
                RecentAppEntry e = (RecentAppEntry) a;
                RecentAppEntry m = (RecentAppEntry) b;
                return Long.compare(m.timestamp, e.timestamp); // descending by timestamp
            }
            default:
                throw new IllegalStateException("no comparator for kind " + this.kind);
        }
    }
}
