package com.motorola.mobiledesktop;

/**
 * A prepared statement of a {@link DbConnection}. Bind indexes are 1-based, column indexes
 * 0-based; step moves to the next row (or runs a statement that returns none) and returns whether
 * a row is available.
 */
public interface DbStatement extends AutoCloseable {
    void bindLong(int index, long value);

    void bindText(int index, String value);

    void bindNull(int index);

    boolean step();

    boolean isNull(int columnIndex);

    long getLong(int columnIndex);

    String getText(int columnIndex);

    /** How many columns the statement's rows have (0 for a statement that returns none). */
    int getColumnCount();

    /** The name of the column at that index of the statement's rows. */
    String getColumnName(int columnIndex);

    @Override
    void close();
}
