/*
 * A single-method hook that runs a query on a Uri and returns a Cursor.
 */
package com.motorola.mobiledesktop;

import android.database.Cursor;
import android.net.Uri;

public interface UriCursorQuery {
    Cursor query(Uri uri);
}
