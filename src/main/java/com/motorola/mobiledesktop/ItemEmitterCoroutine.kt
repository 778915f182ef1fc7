/*
 * Casts each emitted value to ScreenShareConnection and passes it to repository.collectImpl.
 */
package com.motorola.mobiledesktop

class ItemEmitterCoroutine(val repository: dk1) {
    suspend fun invoke(value: Any?) {
        repository.collectImpl(value as ScreenShareConnection)
    }
}
