/*
 * Passes a TableWriteCoroutine for the database and table names to the connection source's
 * readValue, with false as the first argument.
 */
package com.motorola.mobiledesktop

import com.motorola.moto_features_library.app.database.AppsDatabase_Impl

class RunInTransactionCoroutine2(
    private val database : AppsDatabase_Impl,
    private val tableNames : Array<String>
) {
    suspend fun run() {
        val suspendingTransactionId = TableWriteCoroutine(
            database,
            tableNames
        )
        // A connection source that is not a ReadableValue makes the cast throw ClassCastException.
        val connectionManager = database.connectionManager
        (connectionManager.connectionSource as ReadableValue)
            .readValue(
                false,
                suspendingTransactionId
            )
    }
}
