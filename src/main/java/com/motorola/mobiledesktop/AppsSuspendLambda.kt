/*
 * Runs AvatarHolder.useConnection as a two-argument suspend lambda. invoke builds a fresh instance
 * that keeps the DatabaseConnection in p0 and then steps it with invokeSuspend.
 */
package com.motorola.mobiledesktop

import kotlin.coroutines.Continuation

internal class AppsSuspendLambda(
    private val repository: AvatarHolder,
    completion: Continuation<*>?
) : LambdaWithArity(2, completion),
    Function2<Any?, Any?, Any?> {

    internal var label = 0
    private var p0: Any? = null

    override fun create(obj: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = AppsSuspendLambda(repository, completion)
        lambda.p0 = obj
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as DatabaseConnection, p2 as Continuation<*>) as AppsSuspendLambda).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                // label moves to 1 before the call, so a resume with the call's result returns
                // that result unchanged.
                label = 1
                val connection = p0 as DatabaseConnection
                return AvatarHolder.useConnection(repository, connection, this)
            }
            1 -> return result
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
