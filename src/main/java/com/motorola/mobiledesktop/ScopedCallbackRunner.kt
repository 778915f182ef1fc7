/*
 * Runs the suspend block held in owner.md5 with a ContextHolder built from owner.url and the
 * scope's coroutine context, then calls owner.version as a plain callback.
 */
package com.motorola.mobiledesktop

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ScopedCallbackRunner(
    val owner: UpdateInfo,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val owner = this.owner
        val scopeWrapper = ContextHolder(owner.url as RestartableTask, scope.coroutineContext)
        val block = owner.md5 as suspend (ContextHolder) -> Unit
        block(scopeWrapper)
        (owner.version as () -> Unit).invoke()
    }
}
