/*
 * Suspends until a listener registered on an RfaListServiceHelper for the given action resumes it,
 * as a two-argument suspend lambda. invoke builds a fresh copy through create and runs
 * invokeSuspend on it. The first pass adds an AppStreamListListener to service.apListeners and
 * returns the suspension marker; the resume re-enters with label 1 and finishes with Unit.
 */
package com.motorola.mobiledesktop

import com.motorola.readyforassist.service.RfaListServiceHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CoroutineScope

class AwaitResponseJob(
    val service: RfaListServiceHelper,
    val action: String,
    continuation: Continuation<*>?
) : LambdaWithArity(2, continuation),
    Function2<Any?, Any?, Any?> {
    var label = 0

    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        return AwaitResponseJob(service, action, continuation)
    }

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        return (create(scope as CoroutineScope, continuation as Continuation<*>) as AwaitResponseJob)
            .invokeSuspend(Unit)
    }

    /**
     * Label 0 means the first run and 1 means waiting to be resumed. Any other value reaches the
     * exception.
     */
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
            val service = this.service
            val action = this.action
            // The label is set before suspending, so the resumed call takes the state 1 branch
            // instead of registering a second listener.
            this.label = 1
            // Suspend until the registered listener resumes the handle.
            val handle = SuspendHandle(1, this.intercepted())
            handle.initCancellability()
            val listener = AppStreamListListener(action, service, handle)
            service.apListeners.add(listener)
            // The cancellation handler is built from the same service and listener pair that was
            // just added to apListeners.
            handle.invokeOnCancellation(CancelHandler(service, listener, 2))
            // If the handle has already been resumed, getResult gives a value rather than the
            // marker, and the job ends at once with Unit.
            if (handle.getResult() === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
