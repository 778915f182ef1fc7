/*
 * Runs the suspend block and passes its outcome to deferred.H: the returned value on success, or
 * nt1 built from the caught Throwable and false.
 */
package com.motorola.mobiledesktop

class RunAndCompleteLambda(
    private val deferred: rs1,
    private val block: suspend (v22) -> Any?
) : suspend (v22) -> Unit {

    override suspend fun invoke(scope: v22) {
        var result: Any? = null
        var throwable: Throwable? = null
        try {
            result = block(scope)
        } catch (th: Throwable) {
            throwable = th
        }
        // Only the throwable decides the branch, so a block that returns null still completes as a
        // success with null.
        if (throwable == null) {
            deferred.H(result)
        } else {
            deferred.H(nt1(throwable, false))
        }
    }
}
