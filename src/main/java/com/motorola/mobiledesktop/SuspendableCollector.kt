/*
 * Suspends until owner.updates.await yields, as a two-argument suspend lambda. invoke creates a
 * fresh instance and runs it. The first invokeSuspend sets label 1 and awaits; when resumed, it
 * only checks the result for failure and returns Unit, and any label other than 0 or 1 throws.
 */
package com.motorola.mobiledesktop

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class SuspendableCollector(
    val owner: AppsInvalidationTracker,
    continuation: Continuation<*>?
) : LambdaWithArity(2, continuation),
    Function2<Any?, Any?, Any?> {
    var label = 0

    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        return SuspendableCollector(owner, continuation)
    }

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        return (create(scope as CoroutineScope, continuation as Continuation<*>) as SuspendableCollector)
            .invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = this.label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val updates = owner.updates
            this.label = 1
            // The awaited value is discarded and only completion matters. A failure delivered on
            // resume is rethrown by throwOnFailure.
            if (updates.await(this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
