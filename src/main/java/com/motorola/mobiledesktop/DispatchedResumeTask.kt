/*
 * Scheduler task that resumes a continuation on whatever thread runs it. run takes the state from
 * takeState and installs the continuation's thread context. It then resumes with the job's
 * cancellation cause if the job is inactive in a cancellable mode, with the failure if the state
 * carries one, or with the successful value otherwise. Subclasses supply the delegate, the state
 * and how to unwrap it. Errors thrown inside run go to the context's exception handler.
 */
package com.motorola.mobiledesktop

import java.util.concurrent.CancellationException

abstract class DispatchedResumeTask(@JvmField public var resumeMode: Int) : SchedulerTask(0L, false) {
    public open fun onCancellation(cause: CancellationException) {}

    public abstract fun getDelegate(): CoroutineContinuation

    public open fun getExceptionalResult(state: Any?): Throwable? {
        // Only a FailedState counts as exceptional; any other state, null included, yields null
        // and goes through getSuccessfulResult.
        return (state as? FailedState)?.cause
    }

    public open fun getSuccessfulResult(state: Any?): Any? = state

    fun handleFatalException(exception: Throwable) {
        val reason = FatalCoroutineError(
            "Fatal exception in coroutines machinery for $this. " +
                    "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            exception
        )
        NotificationChannels.handleCoroutineException(getDelegate().context, reason)
    }

    public abstract fun takeState(): Any?

    final override fun run() {
        try {
            val delegate = getDelegate() as ResumableContinuation
            val continuation = delegate.continuation
            val countOrElement = delegate.countOrElement
            val context = continuation.context
            val oldValue = ByteUtil.updateThreadContext(context, countOrElement)
            // With NO_THREAD_ELEMENTS there is nothing to hand to an undispatched completion, so
            // the finally block restores the context unconditionally.
            val undispatchedCompletion = if (oldValue !== ByteUtil.NO_THREAD_ELEMENTS) {
                CoroutineContexts.updateUndispatchedCompletion(continuation, context, oldValue)
            } else {
                null
            }
            try {
                val jobContext = continuation.context
                val state = takeState() // NOTE: Must take state in any case, even if cancelled
                val exception = getExceptionalResult(state)
                // The job is looked up only for a non-failed state in a cancellable mode, so a
                // state that already carries an exception is never replaced by a cancellation
                // cause.
                val job = if (exception == null && ByteOps.isCancellableMode(resumeMode)) {
                    jobContext.get(ContextKeys.JOB) as CoroutineJob?
                } else {
                    null
                }
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    onCancellation(cause)
                    continuation.resumeWith(ResultFactory.createFailure(cause))
                } else if (exception != null) {
                    continuation.resumeWith(ResultFactory.createFailure(exception))
                } else {
                    continuation.resumeWith(getSuccessfulResult(state))
                }
            } finally {
                // restore the thread context unless the undispatched completion keeps it
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    ByteUtil.restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: DispatchFailure) {
            NotificationChannels.handleCoroutineException(getDelegate().context, e.cause)
        } catch (e: Throwable) {
            handleFatalException(e)
        }
    }
}
