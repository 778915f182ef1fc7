/*
 * Records SizedBuffer(19), resets the owner, emits an empty wrapper on the events read before
 * reset, then records SizedBuffer(20).
 */
package com.motorola.mobiledesktop

class StateSyncCoroutine(private val owner: StateSyncManager) {
    suspend operator fun invoke() {
        this.owner.tracker.record(SizedBuffer(19))
        val events = this.owner.events
        this.owner.reset()
        events.emit(EmptyAsn1Wrapper())
        this.owner.tracker.record(SizedBuffer(20))
    }
}
