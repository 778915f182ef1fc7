package com.motorola.mobiledesktop;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Arrays;

/**
 * Statement SqlConnectionWrapper prepares for SQL that returns rows (PRAGMA, SELECT, WITH):
 * bindings are kept by 1-based index in arrays of each type (types[i] says which holds index i),
 * and the first step runs the query on the connection with them; step then walks the cursor.
 */
public final class SqlQueryStatement extends SqliteCursorBase {
    private static final int TYPE_LONG = 1;
    private static final int TYPE_DOUBLE = 2;
    private static final int TYPE_STRING = 3;
    private static final int TYPE_BLOB = 4;
    private static final int TYPE_NULL = 5;

    public int[] ints;
    public long[] longs;
    public double[] doubles;
    public String[] strings;
    public byte[][] blobs;
    public Cursor cursor;

    public SqlQueryStatement(DatabaseConnection db, String sql) {
        super(db, sql);
    }

    // Grows every array so index fits; the type array records which one holds the value.
    private void ensureCapacity(int type, int index) {
        int size = index + 1;
        if (this.ints.length < size) {
            this.ints = Arrays.copyOf(this.ints, size);
        }
        if (type == TYPE_LONG && this.longs.length < size) {
            this.longs = Arrays.copyOf(this.longs, size);
        } else if (type == TYPE_DOUBLE && this.doubles.length < size) {
            this.doubles = Arrays.copyOf(this.doubles, size);
        } else if (type == TYPE_STRING && this.strings.length < size) {
            this.strings = Arrays.copyOf(this.strings, size);
        } else if (type == TYPE_BLOB && this.blobs.length < size) {
            this.blobs = Arrays.copyOf(this.blobs, size);
        }
    }

    @Override
    public final void bindLong(int index, long value) {
        checkNotClosed();
        ensureCapacity(TYPE_LONG, index);
        this.ints[index] = TYPE_LONG;
        this.longs[index] = value;
    }

    @Override
    public final void bindText(int index, String value) {
        checkNotClosed();
        ensureCapacity(TYPE_STRING, index);
        this.ints[index] = TYPE_STRING;
        this.strings[index] = value;
    }

    @Override
    public final void bindNull(int index) {
        checkNotClosed();
        ensureCapacity(TYPE_NULL, index);
        this.ints[index] = TYPE_NULL;
    }

    // The query runs once, on the first step or column lookup, with the bindings made so far.
    private Cursor ensureCursor() {
        if (this.cursor == null) {
            this.cursor = this.db.query(new SupportSQLiteQuery() {
                @Override
                public String getSql() {
                    return SqlQueryStatement.this.sql;
                }

                @Override
                public void bindTo(SupportSQLiteProgram statement) {
                    int[] types = SqlQueryStatement.this.ints;
                    for (int i = 1; i < types.length; i++) {
                        switch (types[i]) {
                            case TYPE_LONG:
                                statement.bindLong(i, SqlQueryStatement.this.longs[i]);
                                break;
                            case TYPE_DOUBLE:
                                statement.bindDouble(i, SqlQueryStatement.this.doubles[i]);
                                break;
                            case TYPE_STRING:
                                statement.bindString(i, SqlQueryStatement.this.strings[i]);
                                break;
                            case TYPE_BLOB:
                                statement.bindBlob(i, SqlQueryStatement.this.blobs[i]);
                                break;
                            case TYPE_NULL:
                                statement.bindNull(i);
                                break;
                            default:
                                break;
                        }
                    }
                }

                @Override
                public int getArgCount() {
                    return SqlQueryStatement.this.ints.length;
                }
            });
        }
        return this.cursor;
    }

    // Column values need a current row.
    private Cursor rowCursor() {
        Cursor cursor = this.cursor;
        if (cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast()) {
            NameUtils.throwError(21, "no row");
        }
        return cursor;
    }

    @Override
    public final boolean step() {
        checkNotClosed();
        return ensureCursor().moveToNext();
    }

    @Override
    public final boolean isNull(int columnIndex) {
        checkNotClosed();
        return rowCursor().isNull(columnIndex);
    }

    @Override
    public final long getLong(int columnIndex) {
        checkNotClosed();
        return rowCursor().getLong(columnIndex);
    }

    @Override
    public final String getText(int columnIndex) {
        checkNotClosed();
        return rowCursor().getString(columnIndex);
    }

    @Override
    public final int getColumnCount() {
        checkNotClosed();
        return ensureCursor().getColumnCount();
    }

    @Override
    public final String getColumnName(int columnIndex) {
        checkNotClosed();
        return ensureCursor().getColumnName(columnIndex);
    }

    @Override
    public final void reset() {
        Cursor cursor = this.cursor;
        if (cursor != null) {
            cursor.close();
        }
        this.cursor = null;
    }

    @Override
    public final void close() {
        if (!this.closed) {
            reset();
        }
        this.closed = true;
    }
}
