/*
 * Keeps a growable array of a8 slots under the object's lock. b() claims a slot and e() releases
 * one, while field b counts claimed slots and field c marks where the next search starts.
 */
package com.motorola.mobiledesktop

abstract class z7 {
    var a: Array<a8?>? = null
    var b: Int = 0
    var c: Int = 0
    var d: zy8? = null

    abstract fun c(): a8

    abstract fun d(): Array<a8?>

    fun b(): a8 {
        var slot: a8
        val counter: zy8?
        synchronized(this) {
            var slots = this.a
            if (slots == null) {
                slots = d()
                this.a = slots
            } else if (b >= slots.size) {
                // When the count reaches the array size, the array doubles, for example from 4 to
                // 8 slots, and existing entries are kept.
                slots = slots.copyOf(slots.size * 2)
                this.a = slots
            }
            var index = this.c
            // Scans round-robin from c, creating missing entries and wrapping to 0, until a slot's
            // a(this) returns true.
            do {
                var current = slots[index]
                if (current == null) {
                    current = c()
                    slots[index] = current
                }
                slot = current
                index ++
                if (index >= slots.size) {
                    index = 0
                }
            } while (!slot.a(this))
            this.c = index
            b ++
            counter = this.d
        }
        counter?.t(1)
        return slot
    }

    fun e(a: a8) {
        val counter: zy8?
        val waiters = synchronized(this) {
            val remaining = --b
            counter = this.d
            // Once nothing is claimed, the next search restarts at index 0.
            if (remaining == 0) {
                c = 0
            }
            a.b(this)
        }

        // The waiters returned by a.b are resumed outside the lock.
        for (waiter in waiters) {
            waiter?.resumeWith(Unit)
        }
        counter?.t(-1)
    }
}
