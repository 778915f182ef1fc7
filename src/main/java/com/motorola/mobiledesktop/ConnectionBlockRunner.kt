/*
 * Suspend lambda that hands the raw connection behind a connection wrapper to a plain one-argument
 * block and returns its result, with no state machine.
 */
package com.motorola.mobiledesktop

import kotlin.coroutines.Continuation

internal class ConnectionBlockRunner(
    completion: Continuation<*>?,
    private val block: UnaryFunction
) : LambdaWithArity(2, completion),
    Function2<Any?, Any?, Any?> {

    private var p0: Any? = null

    override fun create(obj: Any?, completion: Continuation<*>): Continuation<Unit> {
        val runner = ConnectionBlockRunner(completion, block)
        runner.p0 = obj
        return runner
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as DatabaseConnection, p2 as Continuation<*>) as ConnectionBlockRunner).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        // p0 is declared as a DatabaseConnection in invoke but must also implement
        // RawConnectionAccessor, or this cast throws.
        val wrapper = p0 as RawConnectionAccessor
        val connection = wrapper.rawConnection
        return block.invoke(connection)
    }
}
