/*
 * Immutable linked chain of coroutine context elements: each node holds one element and the
 * context to its left, ending in a single element. Lookups, equality and size walk the left links
 * in a loop, while fold recurses left first so elements come out oldest first. minusKey and plus
 * rebuild only as much of the chain as changes.
 */
package com.motorola.mobiledesktop

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

class CombinedContext2(val element: CoroutineContext.Element, val left: CoroutineContext) :
    CoroutineContext, Serializable {

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext2) cur = next else return next[key]
        }
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext2) return false
        if (other.size() != size()) return false
        var cur = this
        while (true) {
            if (other[cur.element.key] != cur.element) return false
            val next = cur.left
            if (next !is CombinedContext2) {
                val last = next as CoroutineContext.Element
                return other[last.key] == last
            }
            cur = next
        }
    }

    // Number of elements in this chain: the own element plus every nested left context.
    private fun size(): Int {
        var cur = this
        // Starts at 2 to count this node's element plus the single element at the end of the
        // chain; each nested node adds one.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext2 ?: return size
            size++
        }
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Keeps the same instance when the key was absent, so no node is copied.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext.INSTANCE -> element
            else -> CombinedContext2(element, newLeft)
        }
    }

    override fun toString(): String = "[${
        fold("") { acc, el ->
            val text = acc
            if (text.isEmpty()) "$el" else "$text, $el"
        }
    }]"

    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext.INSTANCE) this
        else context.fold<CoroutineContext>(this) { acc, el ->
            val item = el
            // Each added element replaces any element with the same key and becomes the outermost
            // node; for example, [a, b] + a2 drops a and gives node(a2, b).
            val removed = acc.minusKey(item.key)
            if (removed === EmptyCoroutineContext.INSTANCE) item
            else CombinedContext2(item, removed)
        }

}
