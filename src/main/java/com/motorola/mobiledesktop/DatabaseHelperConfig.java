package com.motorola.mobiledesktop;

import android.content.Context;

public 
final class DatabaseHelperConfig {

    public final Context context;

    public final String databaseName;

    public final DatabaseOpenCallback callback;

    /**
     * context and callback must be non-null. databaseName is stored unchecked.
     */
    public DatabaseHelperConfig(Context context, String databaseName, DatabaseOpenCallback callback) {
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(callback, "callback");
        this.context = context;
        this.databaseName = databaseName;
        this.callback = callback;
    }
}
