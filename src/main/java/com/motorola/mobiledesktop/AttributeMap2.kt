package com.motorola.mobiledesktop

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.jvm.internal.impl.util.AttributeArrayOwner
import kotlin.reflect.jvm.internal.impl.util.TypeRegistry

/**
 * The attributes of a type (kotlin-reflect's TypeAttributes), kept in kotlin-reflect's attribute
 * array: each attribute is stored under the id its class name gets from the companion registry,
 * so a later attribute of the same class replaces the earlier one.
 */
class AttributeMap2(annotations: List<Any>) : AttributeArrayOwner<Any, Any>() {
	init {
		for (attribute in annotations) {
			registerComponent(attribute.javaClass.name, attribute)
		}
	}

	override fun getTypeRegistry(): TypeRegistry<Any, Any> = Companion

	companion object : TypeRegistry<Any, Any>() {
		override fun customComputeIfAbsent(
			map: ConcurrentHashMap<String, Int>,
			key: String,
			compute: Function1<String, Int>,
		): Int = map[key] ?: synchronized(map) {
			map[key] ?: compute(key).also { map.putIfAbsent(key, it) }
		}

		@JvmField
		val EMPTY = AttributeMap2(emptyList())
	}
}
