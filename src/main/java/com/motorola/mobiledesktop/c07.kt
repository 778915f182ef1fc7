/*
 * Walks a trie depth-first, using array a as a stack of per-level cursors, each holding a buffer,
 * a bound and a position. In a node, the first bitCount(bitmap) * 2 buffer slots count as data and
 * later slots hold child TrieNodes. The constructor seeds level 0 from the root and calls a() to
 * settle on the first level with data. next() reads an item through that level's cursor, then
 * calls a() to move on, and hasNext reports c, which turns false once every level is exhausted.
 */
package com.motorola.mobiledesktop

abstract class c07(
    node: TrieNode,
    val a: Array<ce9>,
) : Iterator<Any?> {
    var c: Boolean = true
    var b: Int

    init {
        val root = a[0]
        root.a = node.d
        // With three bitmap bits set, slots 0 to 5 are data and children start at slot 6.
        root.b = Integer.bitCount(node.a) * 2
        root.c = 0
        b = 0
        a()
    }

    // Moves to the next level that still has data, clearing exhausted levels on the way up
    fun a() {
        var level = b
        val pos = a[level]
        // The current level still has data, so nothing moves.
        if (pos.c < pos.b) return

        while (-1 < level) {
            var leaf = b(level)
            if (leaf == -1) {
                val current = a[level]
                // A child that yielded nothing is stepped past once at this level; if the retry
                // also fails, control climbs to the parent.
                if (current.c < current.a.size) {
                    current.c = current.c + 1
                    leaf = b(level)
                }
            }
            if (leaf != -1) {
                b = leaf
                return
            }
            // Advances the parent past the child just finished, then resets this level to
            // TrieNode.e's buffer with bound and position 0.
            if (level > 0) {
                val parent = a[level - 1]
                parent.c = parent.c + 1
            }
            val cleared = a[level]
            cleared.a = TrieNode.e.d
            cleared.b = 0
            cleared.c = 0
            level--
        }
        // No level has data left, so iteration ends.
        c = false
    }

    // Descends into child nodes until a level with data is found; -1 if none
    fun b(level: Int): Int {
        val pos = a[level]
        val index = pos.c
        if (index < pos.b) return level

        val buffer = pos.a
        if (index < buffer.size) {
            val child = buffer[index] as TrieNode
            // Children of level 6 sit on level 7, where the whole buffer counts as data, so the
            // walk never descends past level 7 and a needs at least eight cursors.
            if (level == 6) {
                val next = a[level + 1]
                val childBuffer = child.d
                next.a = childBuffer
                next.b = childBuffer.size
                next.c = 0
            } else {
                val next = a[level + 1]
                next.a = child.d
                next.b = Integer.bitCount(child.a) * 2
                next.c = 0
            }
            return b(level + 1)
        }
        return -1
    }

    final override fun hasNext(): Boolean = c

    override fun next(): Any? {
        // Calling next after exhaustion throws instead of returning a stale item.
        if (!c) throw NoSuchElementException()
        val item = a[b].next()
        a()
        return item
    }
}
