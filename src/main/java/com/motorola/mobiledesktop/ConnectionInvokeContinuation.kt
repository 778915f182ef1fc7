package com.motorola.mobiledesktop

import androidx.room.coroutines.RawConnectionAccessor
import androidx.sqlite.SQLiteConnection

/**
 * Runs [action] on the raw connection behind [connection], which must be a
 * [RawConnectionAccessor].
 */
internal suspend fun <R> invokeConnection(
    connection: Any?,
    action: (SQLiteConnection) -> R,
): R {
    // A connection that is not a RawConnectionAccessor, null included, throws ClassCastException.
    val rawConnection = (connection as RawConnectionAccessor).rawConnection
    return action(rawConnection)
}
