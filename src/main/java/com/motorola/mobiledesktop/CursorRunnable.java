/*
 * Defers one of seven static Cursor calls, each taking the same cursor and two strings, so it can
 * run later as a Runnable; the kind fixed at construction picks the call.
 */
package com.motorola.mobiledesktop;

import org.apache.xmlbeans.impl.store.Cursor;

public final class CursorRunnable implements Runnable {

    /**
     * Arguments are stored as given and passed unchanged to whichever call kind selects.
     */
    public CursorRunnable(Cursor cursor, String str, String str2, int kind) {
        this.kind = kind;
        this.cursor = cursor;
        this.first = str;
        this.second = str2;
    }

    @Override
    public final void run() {
        Cursor cursor = this.cursor;
        int kind = this.kind;
        String str = this.first;
        String str2 = this.second;
        // Kinds 0 to 5 map to their own calls; any other value, including negatives, reaches o1.
        switch (kind) {
            case 0:
                Cursor.i1(cursor, str, str2);
                return;
            case 1:
                Cursor.r0(cursor, str, str2);
                return;
            case 2:
                Cursor.K1(cursor, str, str2);
                return;
            case 3:
                Cursor.q1(cursor, str, str2);
                return;
            case 4:
                Cursor.H1(cursor, str, str2);
                return;
            case 5:
                Cursor.k1(cursor, str, str2);
                return;
            default:
                Cursor.o1(cursor, str, str2);
                return;
        }
    }

    public final int kind;
    public final Cursor cursor;
    public final String first;
    public final String second;
}
