/*
 * Walks a trie of 32-slot arrays in both directions, keeping the nodes from the root to the
 * current leaf in d. Each 5-bit digit of index picks one level's slot, and next and previous
 * refill only the levels whose digits changed.
 */
package com.motorola.mobiledesktop

import java.util.NoSuchElementException

/** An iterator over a collection stored as a trie. */
class TrieIterator<out T>(index: Int, size: Int) : TrieIteratorBase(index, size) {
    @JvmField
    var c: Int = 0
    lateinit var d: Array<Any?>
    @JvmField
    var e: Boolean = false

    fun a(): T {
        val i = d[c - 1] as Array<Any?>
        @Suppress("UNCHECKED_CAST")
        return i[index and 0x1f] as T
    }

    /**
     * At level L the slot comes from bits (c - L) * 5 upward, so the leaf level c - 1 uses bits 5
     * to 9 and a() uses bits 0 to 4.
     */
    fun b(index: Int, traversalOffset: Int) {
        var level = traversalOffset
        var shift = (c - level) * 5
        while (level < c) {
            val buf = d[level - 1] as Array<Any?>
            d[level] = buf[(index shr shift) and 0x1f]
            shift -= 5
            level++
        }
    }

    // Refills the path from the first level whose 5-bit digit of the index equals the given value
    fun c(value: Int) {
        var shift = 0
        while (((index shr shift) and 0x1f) == value) {
            shift += 5
        }
        if (shift > 0) {
            // For index 31 to 32, digit 0 becomes 0 and digit 1 is 1, so shift is 5 and only the
            // leaf level c - 1 is reloaded, from d[c - 2][1].
            val traversalOffset = c - 1 - shift / 5
            b(index, traversalOffset + 1)
        }
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        val result = a()
        index++
        if (index == size) {
            e = true
        } else {
            c(0)
        }
        return result
    }

    override fun previous(): T {
        if (!hasPrevious()) throw NoSuchElementException()
        // After next reached size, the path still points at the last leaf, so no refill is needed.
        index--
        if (e) {
            e = false
            return a()
        }
        c(31)
        return a()
    }
}
