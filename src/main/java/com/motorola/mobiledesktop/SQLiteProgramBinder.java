/*
 * Forwards SqlBindable calls to a wrapped SQLiteProgram, binding parameters by index and closing
 * the program on close. Parameter indexes follow SQLite and start at 1.
 */
package com.motorola.mobiledesktop;

import android.database.sqlite.SQLiteProgram;
import kotlin.jvm.internal.Intrinsics;

public class SQLiteProgramBinder implements SqlBindable {
    public final SQLiteProgram program;

    public SQLiteProgramBinder(SQLiteProgram delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.program = delegate;
    }

    @Override // com.motorola.mobiledesktop.SqlBindable
    public final void bindBlob(int i, byte[] value) {
        // Unlike bindString, the value is not checked for null here; it goes straight to the
        // program.
        this.program.bindBlob(i, value);
    }

    @Override // com.motorola.mobiledesktop.SqlBindable
    public final void bindString(int i, String value) {
        // A null string is rejected here; a SQL NULL must go through bindNull.
        Intrinsics.checkNotNullParameter(value, "value");
        this.program.bindString(i, value);
    }

    @Override // com.motorola.mobiledesktop.SqlBindable
    public final void bindLong(int i, long j) {
        this.program.bindLong(i, j);
    }

    @Override // com.motorola.mobiledesktop.SqlBindable
    public final void bindDouble(double d, int i) {
        // The value comes first in this interface but second in SQLiteProgram, so the arguments
        // are swapped on the way through.
        this.program.bindDouble(i, d);
    }

    @Override // com.motorola.mobiledesktop.SqlBindable
    public final void bindNull(int i) {
        this.program.bindNull(i);
    }

    @Override // com.motorola.mobiledesktop.SqlBindable
    public final void close() {
        // Closes the wrapped program itself, so this binder should not be used for binding
        // afterwards.
        this.program.close();
    }
}
