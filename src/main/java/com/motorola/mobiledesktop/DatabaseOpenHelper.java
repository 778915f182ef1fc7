/*
 * Exposes a database through a helper that is built on first use by a SynchronizedLazy fed with
 * TaskSwitch(this, 11). getConnection forces the helper to be created. close and
 * setWriteAheadLoggingEnabled reach it only if it already exists, so they never create it.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

public final class DatabaseOpenHelper implements SupportDatabase {

    public final Context context;
    public final String databaseName;
    public final DatabaseCallback callback;
    /**
     * value holds CompatHelper.MODE_TWO until the helper is created, and the checks below rely on
     * that.
     */
    public final SynchronizedLazy lazyDelegate;
    public boolean writeAheadLoggingEnabled;

    public DatabaseOpenHelper(Context context, String databaseName, DatabaseCallback callback) {
        this.context = context;
        this.databaseName = databaseName;
        this.callback = callback;
        this.lazyDelegate = new SynchronizedLazy(new TaskSwitch(this, 11));
    }

    @Override
    public final DatabaseConnection getConnection() {
        // The first call creates the helper; each call then asks it for a database with the flag
        // true.
        return ((DatabaseHelper) this.lazyDelegate.getValue()).getDatabase(true);
    }

    @Override
    public final void close() {
        // Only touch the helper if it has already been created.
        if (this.lazyDelegate.value != CompatHelper.MODE_TWO) {
            ((DatabaseHelper) this.lazyDelegate.getValue()).close();
        }
    }

    @Override
    public final String getDatabaseName() {
        return this.databaseName;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        if (this.lazyDelegate.value != CompatHelper.MODE_TWO) {
            ((DatabaseHelper) this.lazyDelegate.getValue()).setWriteAheadLoggingEnabled(enabled);
        }
        // The flag is stored even when the helper does not exist yet, so the last requested
        // setting is kept.
        this.writeAheadLoggingEnabled = enabled;
    }
}
