/*
 * Presents either a KeyValueEntry (kind 0) or a Map.Entry (any other kind) as a KeyValueEntry. For
 * kind 0 the value is unwrapped by calling get on the Identifiable it holds; otherwise the
 * Identifiable itself is returned.
 */
package com.motorola.mobiledesktop;

import java.util.Map;

public final class EntryWrapper implements KeyValueEntry {
    public final int kind;
    public final Object entry;
    public EntryWrapper(Object entry, int kind) {
        this.kind = kind;
        this.entry = entry;
    }

    @Override
    public final Object getKey() {
        switch (kind) {
            case 0:
                return ((KeyValueEntry) entry).getKey();
            default:
                return ((Map.Entry) entry).getKey();
        }
    }

    @Override
    public final Object getValue() {
        switch (kind) {
            case 0:
                return ((Identifiable) ((KeyValueEntry) entry).getValue()).get();
            default:
                return (Identifiable) ((Map.Entry) entry).getValue();
        }
    }
}
