package com.motorola.mobiledesktop

/**
 * Runs the given block on the connection, inside a transaction of the matching type
 * when [isReadable] is set.
 *
 * @return The value returned by the [block].
 */
internal suspend fun <R> SymbolResolver.runInTransaction(
    roomDb: BaseRoomDatabase,
    block: (Any?) -> R,
    isReadable: Boolean,
    inheritCoroutineContext: Boolean
): R {
    val connection = this@runInTransaction
    if (!isReadable) {
        // Without isReadable, the block runs directly on the state with no transaction.
        return block.invoke((connection as StateProvider).state)
    } else {
        // An inherited context defers, and otherwise the transaction is immediate.
        val type = if (inheritCoroutineContext) {
            TransactionType.DEFERRED
        } else {
            TransactionType.IMMEDIATE
        }
        if (!inheritCoroutineContext) {
            // The tracker syncs first only when resolveSymbol() is false.
            if (!connection.resolveSymbol()) {
                val tracker = roomDb.h()
                tracker.sync()
            }
        }
        val result = connection.resolveCall(type) { transaction ->
            block((transaction as StateProvider).state)
        }
        // An inherited context returns without a tracker refresh.
        if (inheritCoroutineContext) {
            return result
        }
        if (!connection.resolveSymbol()) {
            val tracker = roomDb.h()
            // Refresh the tracker once no outer transaction is open
            tracker.refresher.refreshAsync(
                tracker.onRefreshStarted,
                tracker.onRefreshCompleted
            )
        }
        return result
    }
}
