package com.motorola.mobiledesktop

/**
 * Deletes all rows from each of the given tables.
 */
suspend fun TransactionConnection.clearTables(tables: Array<String>) {
    // Names are backtick-quoted. An empty array deletes nothing.
    tables.forEach { tableName ->
        this@clearTables.execSQL("DELETE FROM `$tableName`")
    }
}
