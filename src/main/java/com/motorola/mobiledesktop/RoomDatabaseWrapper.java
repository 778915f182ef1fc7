/*
 * Adapts a database held in a ConfigCallback's target to ReadableValue. readValue wraps its
 * connection in SqlConnectionWrapper and TransactionRunner and hands that to the supplied
 * function, and close closes the database.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class RoomDatabaseWrapper implements ReadableValue {
    public final ConfigCallback databaseHolder;

    public RoomDatabaseWrapper(ConfigCallback sharedStateHolder2) {
        this.databaseHolder = sharedStateHolder2;
    }

    @Override // com.motorola.mobiledesktop.ReadableValue
    public final Object readValue(boolean z, Function2 binaryInvoker, ContinuationImpl continuationImpl2) {
        SupportDatabase supportDatabase = (SupportDatabase) this.databaseHolder.target;
        supportDatabase.getDatabaseName();
        // The boolean argument is not read; whatever the function returns for this continuation is
        // passed back unchanged.
        return binaryInvoker.invoke(new TransactionRunner(new SqlConnectionWrapper(supportDatabase.getConnection())), continuationImpl2);
    }

    @Override
    public final void close() throws IOException {
        ((SupportDatabase) this.databaseHolder.target).close();
    }
}
