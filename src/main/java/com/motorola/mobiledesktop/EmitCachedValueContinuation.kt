package com.motorola.mobiledesktop

internal suspend fun emitCachedValue(
  flow: Flow2<Any?>,
  holder: JobHolder,
) {
  // nullMarker stands for a cached null, which is emitted as plain null.
  flow.emit(if (holder.value === MatrixUtils.nullMarker) null else holder.value)
  holder.value = null
}
