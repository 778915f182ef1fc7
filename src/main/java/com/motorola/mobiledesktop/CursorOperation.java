/*
 * Packs a Cursor, a QName and an operation code into a Runnable, so one of four static Cursor
 * calls can be deferred and later run with those two arguments.
 */
package com.motorola.mobiledesktop;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.impl.store.Cursor;

public final class CursorOperation implements Runnable {
    public final int operation;
    public final Cursor cursor;
    public final QName name;

    public CursorOperation(Cursor cursor, QName name, int operation) {
        this.operation = operation;
        this.cursor = cursor;
        this.name = name;
    }

    @Override
    public final void run() {
        Cursor instance = this.cursor;
        QName qName = this.name;
        // Codes 0, 1 and 2 pick specific calls, and any other code, including negatives, runs the
        // last branch.
        switch (this.operation) {
            case 0:
                Cursor.Q0(instance, qName);
                return;
            case 1:
                Cursor.j1(instance, qName);
                return;
            case 2:
                Cursor.w0(instance, qName);
                return;
            default:
                Cursor.t1(instance, qName);
                return;
        }
    }
}
