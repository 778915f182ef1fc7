/*
 * Runs a block as a resumable step: the first resume rethrows a failure, sets label to 1 and
 * invokes block with resultCompletion and this continuation. The second resume sets label 2 and
 * returns its result. Any later resume throws.
 */
package com.motorola.mobiledesktop

class BlockCoroutine(
    completion: CoroutineContinuation,
    context: ContinuationContext,
    @JvmField val block: BlockFunction,
    @JvmField val resultCompletion: CoroutineContinuation
) : ContextContinuation(completion, context) {
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            this.label = 2
            ResultFactory.throwOnFailure(result)
            return result
        }
        this.label = 1
        ResultFactory.throwOnFailure(result)
        return block.invoke(resultCompletion, this)
    }
}
