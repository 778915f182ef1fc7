/*
 * Builds a RoomTransactionLambda around the given action and runs it through the holder's
 * runWithConnection, forwarding the force flag.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.CoroutineScope

class DisplayConnectCoroutine(
    private val action: Function1<*, *>,
    private val stateHolder: DatabaseHost,
    private val retryEnabled: Boolean,
    private val force: Boolean,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Retry stays enabled only if the holder is closed or not in a transaction.
        val connected = !stateHolder.isOpen() || !stateHolder.isInTransaction()
        val block = RoomTransactionLambda(
            null,
            action,
            stateHolder,
            connected && retryEnabled,
            force,
        )
        return stateHolder.runWithConnection(force, block)
    }
}
