/*
 * Handle for one ChannelBuffer ring slot; dispose, under the buffer's lock, clears that slot to
 * NO_VALUE and trims the buffer.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;

public final class SlotDisposableHandle implements DisposableHandle {

    public final ChannelBuffer buffer;

    public final long index;

    public final Object value;

    public final CancellableContinuation continuation;

    public SlotDisposableHandle(ChannelBuffer buffer, long index, Object value, CancellableContinuation continuation) {
        this.buffer = buffer;
        this.index = index;
        this.value = value;
        this.continuation = continuation;
    }

    @Override
    public final void dispose() {
        ChannelBuffer buffer = this.buffer;
        synchronized (buffer) {
            // Indices below the head are already gone from the ring, so there is nothing to clear.
            if (this.index >= buffer.getHead()) {
                Object[] slots = buffer.slots;
                Intrinsics.checkNotNull(slots);
                long index = this.index;
                // Only clear the slot if it still holds this handle
                if (slots[((int) index) & (slots.length - 1)] == this) {
                    StreamUtils.setRingSlot(slots, index, StreamUtils.NO_VALUE);
                    buffer.trim();
                }
            }
        }
    }
}
