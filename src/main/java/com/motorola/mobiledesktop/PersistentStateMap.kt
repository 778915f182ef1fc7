/*
 * Wraps each value in a LinkedValue stored in a HashTrieMap, where the wrapper holds the previous
 * and next keys and firstKey and lastKey mark the two ends. FailureOrigin.NONE stands for a
 * missing neighbour or end. Updates never change fields of this instance; each returns a new
 * PersistentStateMap that relinks only the touched entry and its neighbours. Bulk puts go through
 * PersistentMapBuilder, and the entry, key and value views wrap this map.
 */
package com.motorola.mobiledesktop

/**
 * Immutable map that keeps insertion order: every value links to the keys before and after it.
 */
public class PersistentStateMap(public val firstKey: Any?, public val lastKey: Any?, public val map: HashTrieMap) : ReadOnlyMap(), ListNode {
    public override fun containsKey(key: Any?): Boolean {
        return this.map.containsKey(key)
    }

    public override fun createEntrySet(): Set<*> {
        return PersistentMapEntrySet(this, 0)
    }

    /**
     * Sizes are compared first. For the known persistent map types, trie nodes are compared
     * directly with an equality function chosen per type, and any other Map falls back to the base
     * comparison.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is Map<*, *>) {
            return false
        }

        if (this.getSize() != other.size) {
            return false
        }

        return when {
            other is PersistentStateMap -> this.map.node.equalsWith(other.map.node, EqualityFunctions.areEqualAsEqualable)
            other is PersistentMapBuilder -> this.map.node.equalsWith(other.mutableState.node, EqualityFunctions.areEqualAsEquals)
            other is HashTrieMap -> this.map.node.equalsWith(other.node, EqualityFunctions.areEqualAsReferences)
            other is PersistentMapBuilderState -> this.map.node.equalsWith(other.node, EqualityFunctions.areEqualAsNodes)
            else -> super.equals(other)
        }
    }

    public override fun get(key: Any?): Any? {
        return (this.map.get(key) as LinkedValue?)?.value
    }

    /**
     * An empty input returns this same instance. Otherwise the builder starts from this map; a map
     * it has already built is reused, else one is built from its state and end keys and cached on
     * the builder.
     */
    public override fun putAllEntries(map: LinkedHashMap<*, Any?>): ListNode {
        if (map.isEmpty()) {
            return this
        }

        val builder = PersistentMapBuilder(this)
        builder.putAll(map)
        var result = builder.builtMap
        val state = builder.mutableState
        if (result == null) {
            val newMap = state.build()
            result = PersistentStateMap(builder.firstKey, builder.lastKey, newMap)
            builder.builtMap = result
        }
        return result
    }

    public override fun createKeySet(): Set<*> {
        return PersistentMapEntrySet(this, 1)
    }

    /**
     * The first key becomes both ends with no neighbours. Replacing a key keeps its links and
     * position, and storing the identical object returns this. A new key is appended: the old last
     * entry gets it as next, and it points back to the old last key. Example: keys a, b; putting c
     * gives b.next = c, c.previous = b, lastKey = c.
     */
    public override fun putEntry(key: Any?, value: Any?): ListNode {
        if (this.isEmpty()) {
            return PersistentStateMap(key, key, this.map.withEntry(key, LinkedValue(value)))
        }

        val existingValue = this.map.get(key) as LinkedValue?

        when {
            existingValue != null -> {
                if (existingValue.value !== value) {
                    val newValue = LinkedValue(value, existingValue.previous, existingValue.next)
                    return PersistentStateMap(this.firstKey, this.lastKey, this.map.withEntry(key, newValue))
                }
            }
            else -> {
                val firstKey = this.firstKey
                val previous = this.map.get(this.lastKey)!! as LinkedValue

                val newPrevious = LinkedValue(previous.value, previous.previous, key)
                val newLast = LinkedValue(value, this.lastKey)
                val newMap = this.map.withEntry(this.lastKey, newPrevious).withEntry(key, newLast)
                return PersistentStateMap(firstKey, key, newMap)
            }
        }

        return this
    }

    public override fun getSize(): Int {
        return this.map.size
    }

    /**
     * Absent keys return this. The removed entry's neighbours are linked to each other; with no
     * previous it was first, so its next becomes firstKey, and with no next its previous becomes
     * lastKey. Removing the only key leaves both ends NONE.
     */
    public override fun removeKey(key: Any?): ListNode {
        val existingValue = this.map.get(key) as LinkedValue? ?: return this

        var newMap = this.map.withoutKey(key)
        val previousKey = existingValue.previous
        val tail = previousKey !== FailureOrigin.NONE
        val nextKey = existingValue.next
        if (tail) {
            val previous = newMap.get(previousKey)!! as LinkedValue
            val newPrevious = LinkedValue(previous.value, previous.previous, nextKey)
            newMap = newMap.withEntry(previousKey, newPrevious)
        }
        if (nextKey !== FailureOrigin.NONE) {
            val next = newMap.get(nextKey)!! as LinkedValue
            val newNext = LinkedValue(next.value, previousKey, next.next)
            newMap = newMap.withEntry(nextKey, newNext)
        }

        val nextFirstKey = if (previousKey !== FailureOrigin.NONE) this.firstKey else nextKey
        val nextLastKey = if (nextKey !== FailureOrigin.NONE) this.lastKey else previousKey
        return PersistentStateMap(nextFirstKey, nextLastKey, newMap)
    }

    public override fun createValues(): Collection<*> {
        return PersistentMapValues(this)
    }

    public companion object {
        @JvmField
        public val EMPTY: PersistentStateMap = PersistentStateMap(FailureOrigin.NONE, FailureOrigin.NONE, HashTrieMap.EMPTY)
    }
}
