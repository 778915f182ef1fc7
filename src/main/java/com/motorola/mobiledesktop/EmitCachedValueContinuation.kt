/*
 * Emits the holder's value to the collector, mapping the internal NULL sentinel to null, then
 * clears the holder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.motorola.mobiledesktop

import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun emitCachedValue(
  flow: FlowCollector<Any?>,
  holder: ObjectBox,
) {
  flow.emit(if (holder.value === NULL) null else holder.value)
  holder.value = null
}
