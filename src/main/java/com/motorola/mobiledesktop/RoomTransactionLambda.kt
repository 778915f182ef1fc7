/*
 * Runs a suspendable block inside a database transaction as a hand-written coroutine state
 * machine. `label` records where to resume, and `savedState`/`savedMode` carry the transactor,
 * mode or result across suspensions. A non-upgradeable transactor runs the block directly on its
 * raw connection. A read-only call uses DEFERRED mode and goes straight to `withTransaction`,
 * returning that result. Otherwise it uses IMMEDIATE mode: if no transaction is already open it
 * syncs the invalidation monitor first, and afterwards it starts an async refresh once no
 * transaction remains open.
 */
package com.motorola.mobiledesktop

class RoomTransactionLambda(
    completion: StateProvider?,
    val block: UnaryInvoker,
    val this_withTransaction: BaseRoomDatabase,
    val isUpgradeable: Boolean,
    val isReadOnly: Boolean
) : LambdaWithArity(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * These fields keep the locals alive across suspension, because `invokeSuspend` is re-entered
     * with only a result value.
     */
    var savedMode: TransactionMode? = null
    var label: Int = 0
    var savedState: Any? = null

    override fun create(value: Any?, completion: StateProvider): StateProvider {
        // The new instance starts at label 0, and the incoming value becomes the transactor that
        // stage 0 reads.
        val lambda = RoomTransactionLambda(completion, block, this_withTransaction, isUpgradeable, isReadOnly)
        lambda.savedState = value
        return lambda
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        // Each call builds a fresh instance, so one shared lambda can be invoked many times
        // without clashing state.
        return (create(first, second as StateProvider) as RoomTransactionLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        var value: Any? = result
        var transactor: SymbolResolver? = null
        var mode: TransactionMode? = null
        var transactionResult: Any? = null
        // Each stage continues from the suspension point that uses the same label
        var stage = label
        when (stage) {
            0 -> {
                ResultUtils.throwIfFailure(value)
                transactor = savedState as SymbolResolver?
                if (!isUpgradeable) {
                    // Without a transaction the block runs directly on the raw connection
                    return block.invoke((transactor as RawConnectionSource).rawConnection())
                }
                // Read-only runs skip the in-transaction check and the monitor sync and jump to
                // stage 2.
                mode = if (isReadOnly) TransactionMode.DEFERRED else TransactionMode.IMMEDIATE
                if (isReadOnly) {
                    stage = 2
                } else {
                    savedState = transactor
                    savedMode = mode
                    label = 1
                    // `label` is set before the call so that a resume after suspension lands in
                    // case 1 with the saved transactor.
                    value = transactor!!.inTransaction(this)
                    if (value === suspended) {
                        return suspended
                    }
                    stage = 1
                }
            }
            1 -> {
                mode = savedMode
                transactor = savedState as SymbolResolver?
                ResultUtils.throwIfFailure(value)
            }
            2 -> {
                mode = savedMode
                transactor = savedState as SymbolResolver?
                ResultUtils.throwIfFailure(value)
            }
            3 -> {
                transactor = savedState as SymbolResolver?
                ResultUtils.throwIfFailure(value)
            }
            4 -> {
                transactionResult = savedState
                ResultUtils.throwIfFailure(value)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (stage == 1) {
            // The monitor is synced only when the call is not nested in an open transaction.
            if (!(value as Boolean)) {
                val tracker = this_withTransaction.invalidationMonitor()
                savedState = transactor
                savedMode = mode
                label = 2
                if (tracker.sync(this) === suspended) {
                    return suspended
                }
            }
            stage = 2
        }
        if (stage == 2) {
            val action = TransactionBlockLambda(null, block)
            savedState = transactor
            // `savedMode` is cleared because no later stage reads it.
            savedMode = null
            label = 3
            value = transactor!!.withTransaction(mode, action, this)
            if (value === suspended) {
                return suspended
            }
            stage = 3
        }
        if (stage == 3) {
            // A read-only run returns the block's result directly, with no second check and no
            // refresh.
            if (isReadOnly) {
                return value
            }
            // The block's result is parked in `savedState` so that a resume at stage 4 can still
            // return it.
            savedState = value
            label = 4
            val inTransaction = transactor!!.inTransaction(this)
            if (inTransaction === suspended) {
                return suspended
            }
            transactionResult = value
            value = inTransaction
        }
        // A refresh is scheduled only when no transaction is still open after the block, so nested
        // calls leave it to the outermost one.
        if (!(value as Boolean)) {
            val tracker = this_withTransaction.invalidationMonitor()
            tracker.impl.refreshAsync(tracker.onRefreshScheduled, tracker.onRefreshCompleted)
        }
        return transactionResult
    }
}
