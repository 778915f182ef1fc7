/*
 * Runs a transport whose start and stop are guarded by the atomic flag h. f() launches three
 * coroutines in scope k and keeps the first and third handles in i and j, while b() launches a
 * shutdown task only when the transport has started. e() passes each outgoing message to n.
 */
package com.motorola.mobiledesktop

import java.util.concurrent.atomic.AtomicBoolean

class yu8(
    val e: zm7,
    ym: ym7
) : m8() {

    var i: is8? = null
    var j: is8? = null
    val f: o85 = ju4.O(ri(7))
    val g: pr5 = pr5()
    val h: AtomicBoolean = AtomicBoolean(false)
    val k: j12 = rm9.a(uf2.b.plus(nu2.a()))
    val m: d70 = ju4.b(Int.MAX_VALUE, 6, null)
    val n: d70 = ju4.b(Int.MAX_VALUE, 6, null)
    val p: ym7 = ym7(ym)

    override suspend fun e(message: qz4, options: fo9?) {
        n.a(message)
    }

    override suspend fun b() {
        // compareAndSet lets stop act once per start; a second call, or a call before f(), returns
        // at once.
        if (!h.compareAndSet(true, false)) {
            return
        }
        r56.z0(sf6.a, tu8(this, null))
    }

    override fun f() {
        // Calling f() again without b() in between throws.
        if (!h.compareAndSet(false, true)) error("StdioServerTransport already started!")
        val readTask = vu8(this, null)
        val scope = this.k
        i = r56.d0(scope, null, null, readTask, 3)
        r56.d0(scope, null, null, wu8(this, null), 3)
        j = r56.d0(scope, null, null, xu8(this, null), 3)
    }

    companion object {
        // Hands every buffered message to the message handler until the buffer is empty;
        // read and handler failures go to the error handler.
        @JvmStatic
        suspend fun g(transport: yu8) {
            // The loop ends when g.h() returns null, and also after a read failure, since the
            // catch yields null; a handler failure only reports and continues.
            while (true) {
                val message: qz4? = try {
                    transport.g.h()
                } catch (throwable: Throwable) {
                    transport.b.invoke(throwable)
                    null
                }
                if (message == null) {
                    return
                }
                try {
                    transport.d.invoke(message)
                } catch (throwable: Throwable) {
                    transport.b.invoke(throwable)
                }
            }
        }
    }
}
