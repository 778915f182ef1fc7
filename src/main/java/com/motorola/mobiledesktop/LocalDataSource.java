/*
 * Declares a local store with key lookup returning StoredRecord, deletion, cursor queries, commit,
 * reset and snapshot.
 */
package com.motorola.mobiledesktop;

import android.database.Cursor;

public interface LocalDataSource {
    void clear();

    void commit();

    StoredRecord findByKey(String str);

    void delete(String str);

    boolean isOpen();

    Cursor query(String str, String[] strArr);

    void reset();

    Object snapshot();
}
