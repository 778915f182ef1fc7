/*
 * Coroutine body that calls FreeformGameModeController.applyGameModeState for manager with true,
 * built as a two-state suspend lambda.
 */
package com.motorola.mobiledesktop

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

internal class ForceRefreshTask(
    private val manager: FreeformGameModeController,
    completion: Continuation<*>?
) : LambdaWithArity(2, completion),
    Function2<Any?, Any?, Any?> {

    internal var label = 0

    override fun create(obj: Any?, completion: Continuation<*>): Continuation<Unit> =
        ForceRefreshTask(manager, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as ForceRefreshTask).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                label = 1
                // label becomes 1 first so that resumption after a suspension lands in branch 1; a
                // direct result falls through to return Unit.
                if (FreeformGameModeController.applyGameModeState(manager, true, this) == suspended) {
                    return suspended
                }
            }
            // On resumption the result passes through ResultFactory.throwOnFailure before Unit is
            // returned.
            1 -> ResultFactory.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
