/*
 * Immutable holder of a context, a database name and a DatabaseCallback; the constructor rejects a
 * null context or callback, but databaseName is not checked and may be null.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public 
final class DatabaseHelperConfig {

    public final Context context;

    public final String databaseName;

    public final DatabaseCallback callback;

    public DatabaseHelperConfig(Context context, String databaseName, DatabaseCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.context = context;
        this.databaseName = databaseName;
        this.callback = callback;
    }
}
