package com.motorola.mobiledesktop;

/**
 * A compiled SQL statement of the local database (LocalDataSource.findByKey gives one): values are
 * bound by 1-based index, then the statement is run.
 */
public interface StoredRecord {
    void bindLong(int index, long value);

    void bindString(int index, String value);

    void bindDouble(double value);

    void clearBindings();

    void execute();

    long executeInsert();

    long simpleQueryForLong();

    void close();

    /** The underlying platform statement. */
    Object unwrap();
}
