/*
 * Supplier that defers one of two static Cursor calls, using the cursor, uri and localName fixed
 * at construction: kind 0 calls Y0, and any other kind calls O0.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.store.Cursor;

public final class CursorLookup implements Supplier {
    public final int kind;
    public final Cursor cursor;
    public final String uri;
    public final String localName;

    public CursorLookup(Cursor cursor, String uri, String localName, int kind) {
        this.kind = kind;
        this.cursor = cursor;
        this.uri = uri;
        this.localName = localName;
    }

    @Override
    public final Object get() {
        // Nothing is cached, so each get makes the call again.
        switch (this.kind) {
            case 0:
                return Cursor.Y0(this.cursor, this.uri, this.localName);
            default:
                return Cursor.O0(this.cursor, this.uri, this.localName);
        }
    }
}
