package com.motorola.mobiledesktop

import kotlin.jvm.internal.Reflection

/**
 * Every annotation is stored under one key, the hash of Attribute3's own class name. Because of
 * this, a later entry replaces the earlier one instead of growing the map.
 */
class AttributeMap2(annotations: List<Attribute3>) : AttributeArrayOwner() {
	init {
		arrayMap = EmptyArrayMap
		for (mutable in annotations) {
			val hashKey = hasher.hashKey(Reflection.getOrCreateKotlinClass(Attribute3::class.java).qualifiedName!!)

			when (arrayMap.size()) {
				0 -> if (arrayMap is EmptyArrayMap) {
					arrayMap = OneElementArrayMap(hashKey, mutable)
					continue
				} else {
					throw IllegalStateException(AttributeArrayOwner.unexpectedMapMessage(arrayMap, 0, "EmptyArrayMap"))
				}
			}

			if (arrayMap.size() == 1) {
				val mapWithOneElement = try {
					arrayMap as OneElementArrayMap
				} catch (e: ClassCastException) {
					throw IllegalStateException(AttributeArrayOwner.unexpectedMapMessage(arrayMap, 1, "OneElementArrayMap"), e)
				}
				val firstKey = mapWithOneElement.index
				if (firstKey == hashKey) {
					arrayMap = OneElementArrayMap(hashKey, mutable)
					continue
				} else {
					// Switches to a growable map with room for 20 entries. The existing entry is
					// copied over first, and the new one is added below.
					val elements = arrayOfNulls<Any>(20)
					val growableMap = GrowableArrayMap()
					growableMap.elements = elements
					growableMap.count = 0
					growableMap.put(firstKey, mapWithOneElement.item)
					this.arrayMap = growableMap
				}
			}

			arrayMap.put(hashKey, mutable)
		}
	}

	companion object {
		val hasher = KeyHasher(11)
		val EMPTY = AttributeMap2(EmptyAnnotations)
	}
}
