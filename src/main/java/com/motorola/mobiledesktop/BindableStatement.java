/*
 * Holds a SQL string plus typed argument slots so a query can be filled once and replayed: callers
 * get an instance from obtain, fill slots through the SupportSQLiteProgram bind methods, and
 * bindTo copies slots 1 to bindCount onto another program. argTypes records which of the four
 * value arrays holds each slot, so each bind call writes a type code and, except bindNull, a
 * value. obtain draws on a static TreeMap pool keyed by count.
 */
package com.motorola.mobiledesktop;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Map;
import java.util.TreeMap;

public final class BindableStatement implements SupportSQLiteQuery, SupportSQLiteProgram {
    public static final TreeMap pool = new TreeMap();
    public volatile String sql;
    public int bindCount;
    /**
     * Type code per slot: 0 unbound (skipped by bindTo), 1 null, 2 long, 3 double, 4 string, 5
     * blob.
     */
    public final int[] argTypes;
    public final long[] longArgs;
    public final double[] doubleArgs;
    public final String[] stringArgs;
    public final byte[][] blobArgs;

    public BindableStatement(int i) {
        // Bind indexes are 1-based
        int size = i + 1;
        // One extra cell lets the highest index fit, e.g. 3 arguments give length 4, with cells 1
        // to 3 used and cell 0 unused.
        this.argTypes = new int[size];
        this.longArgs = new long[size];
        this.doubleArgs = new double[size];
        this.stringArgs = new String[size];
        this.blobArgs = new byte[size][];
    }

    public static final BindableStatement obtain(int i, String str) {
        Map.Entry ceilingEntry;
        TreeMap treeMap = pool;
        synchronized (treeMap) {
            // ceilingEntry picks the smallest pooled key not below i: with keys 2 and 8, a request
            // for 5 takes the 8 entry, while a request for 10 finds none and a new instance is
            // built outside the lock.
            ceilingEntry = treeMap.ceilingEntry(i);
            if (ceilingEntry != null) {
                // Removal happens under the pool lock, so no two callers receive the same
                // instance.
                treeMap.remove(ceilingEntry.getKey());
                BindableStatement bindableStatement = (BindableStatement) ceilingEntry.getValue();
                bindableStatement.sql = str;
                bindableStatement.bindCount = i;
                return bindableStatement;
            }
        }
        BindableStatement bindableStatement2 = new BindableStatement(i);
        bindableStatement2.sql = str;
        bindableStatement2.bindCount = i;
        return bindableStatement2;
    }

    @Override
    public final void bindBlob(int i, byte[] bArr) {
        // An index beyond the instance's arrays throws ArrayIndexOutOfBoundsException; index 0 is
        // stored but bindTo never reads it.
        this.argTypes[i] = 5;
        this.blobArgs[i] = bArr;
    }

    /**
     * Index first, as SupportSQLiteProgram orders it.
     */
    @Override
    public final void bindDouble(int i, double d) {
        this.argTypes[i] = 3;
        this.doubleArgs[i] = d;
    }

    @Override
    public final void bindLong(int i, long j) {
        this.argTypes[i] = 2;
        this.longArgs[i] = j;
    }

    @Override
    public final void bindNull(int i) {
        // Only the type changes; an older value left in the value arrays is ignored, since bindTo
        // reads by type.
        this.argTypes[i] = 1;
    }

    @Override
    public final void bindString(int i, String str) {
        this.argTypes[i] = 4;
        this.stringArgs[i] = str;
    }

    @Override
    public final void close() {
    }

    @Override
    public final void bindTo(SupportSQLiteProgram sqlStatementBinder) {
        // A count of 0 binds nothing; a string or blob slot holding null, e.g. from bindString(i,
        // null), throws IllegalArgumentException here rather than at bind time.
        int i = this.bindCount;
        if (1 <= i) {
            int i2 = 1;
            while (true) {
                int i3 = this.argTypes[i2];
                switch (i3) {
                    case 1:
                        sqlStatementBinder.bindNull(i2);
                        break;
                    case 2:
                        sqlStatementBinder.bindLong(i2, this.longArgs[i2]);
                        break;
                    case 3:
                        sqlStatementBinder.bindDouble(i2, this.doubleArgs[i2]);
                        break;
                    case 4:
                        String str = this.stringArgs[i2];
                        if (str == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        sqlStatementBinder.bindString(i2, str);
                        break;
                    case 5:
                        byte[] bArr = this.blobArgs[i2];
                        if (bArr == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        sqlStatementBinder.bindBlob(i2, bArr);
                        break;
                }
                if (i2 == i) {
                    return;
                } else {
                    i2++;
                }
            }
        }
    }

    @Override
    public final String getSql() {
        // An instance made by the constructor alone has no SQL until it is set, and this throws.
        String str = this.sql;
        if (str == null) {
            throw new IllegalStateException("Required value was null.");
        }
        return str;
    }

    @Override
    public final int getArgCount() {
        // Returns the requested count, which can be lower than the slot capacity of a pooled
        // instance.
        return this.bindCount;
    }

    /**
     * Marks every slot unbound (type 0, which bindTo skips) and drops held strings and blobs. A
     * reading: no caller in the tree clears a statement; the interface requires it.
     */
    @Override
    public final void clearBindings() {
        // longArgs and doubleArgs keep their values, but with the type reset to 0 they are never
        // read.
        java.util.Arrays.fill(this.argTypes, 0);
        java.util.Arrays.fill(this.stringArgs, null);
        java.util.Arrays.fill(this.blobArgs, null);
    }
}
