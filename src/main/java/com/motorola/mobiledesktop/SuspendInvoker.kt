/*
 * Suspend lambda that forwards to another two-argument function, passing the stored BlockReceiver
 * and itself as continuation.
 */
package com.motorola.mobiledesktop

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class SuspendInvoker(
    private val delegate: Function2<Any?, Any?, Any?>,
    private val arg: BlockReceiver,
    completion: Continuation<*>?
) : LambdaWithArity(2, completion),
    Function2<Any?, Any?, Any?> {

    internal var label = 0

    override fun create(obj: Any?, completion: Continuation<*>): Continuation<Unit> =
        SuspendInvoker(delegate, arg, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as SuspendInvoker).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                label = 1
                // Whatever delegate returns, including a suspension marker, is returned as is; a
                // later resume hits label 1 and returns the resumed value.
                return delegate.invoke(arg, this)
            }
            1 -> return result
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
