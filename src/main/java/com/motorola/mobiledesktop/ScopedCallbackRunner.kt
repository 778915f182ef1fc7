package com.motorola.mobiledesktop

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Runs owner.md5 with a ContextHolder that wraps owner.url and the scope's context. Once that
 * finishes, it calls owner.version.
 */
class ScopedCallbackRunner(
    val owner: UpdateInfo,
    continuation: Continuation<*>?
) : LambdaWithArity(2, continuation),
    Function2<Any?, Any?, Any?> {
    var label = 0
    var scope: Any? = null

    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        val runner = ScopedCallbackRunner(owner, continuation)
        // The scope given to create is kept so invokeSuspend can read its coroutineContext.
        runner.scope = value
        return runner
    }

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        return (create(scope as CoroutineScope, continuation as Continuation<*>) as ScopedCallbackRunner)
            .invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = this.label
        val owner = this.owner
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val scope = this.scope as CoroutineScope
            val scopeWrapper = ContextHolder(owner.url as RestartableTask, scope.coroutineContext)
            val block = owner.md5 as LambdaWithArity
            this.label = 1
            if ((block as Function2<Any?, Any?, Any?>).invoke(scopeWrapper, this) === suspended) {
                return suspended
            }
        }
        (owner.version as NullaryInvoker).invoke()
        return Unit
    }
}
