/*
 * Declares the cursor operations a filtering client supplies: running a query for a constraint,
 * replacing and reading the current cursor, and turning a row into text.
 */
package com.motorola.mobiledesktop;

import android.database.Cursor;

public interface CursorFilterClient {
    void changeCursor(Cursor cursor);

    CharSequence convertToString(Cursor cursor);

    Cursor getCursor();

    Cursor runQueryOnBackgroundThread(CharSequence charSequence);
}
