/*
 * Runs first as a raw suspending call on the current continuation, then runs second in the same
 * scope after first finishes.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 依次执行两个挂起步骤
 */
suspend fun CoroutineScope.twoStepCoroutine(first: Function2<Any?, Any?, Any?>, second: SuspendBlock) {
    // If first returns COROUTINE_SUSPENDED, execution waits until cont is resumed; any other
    // return value lets it continue at once.
    suspendCoroutineUninterceptedOrReturn<Any?> { cont -> first.invoke(this, cont) }
    second.invoke(this)
}
