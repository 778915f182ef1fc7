/*
 * Collects prepare-write payload chunks by request id. The first chunk for an id creates a
 * PrepareWriteRequest bound to its transport. Later chunks are appended only when their transport
 * matches; otherwise they are logged and dropped. pendingWrites must be assigned before the first
 * call.
 */
package com.motorola.mobiledesktop;

import java.util.HashMap;

public final class PrepareWriteBuffer {
    public HashMap pendingWrites;

    public final void appendPrepareWrite(int i, int i2, byte[] bArr) {
        if (this.pendingWrites.containsKey(Integer.valueOf(i2))) {
            if (i == ((PrepareWriteRequest) this.pendingWrites.get(Integer.valueOf(i2))).transport) {
                // Removing and re-inserting puts the same request back, and payloads stay in
                // arrival order.
                PrepareWriteRequest prepareWriteRequest = (PrepareWriteRequest) this.pendingWrites.remove(Integer.valueOf(i2));
                prepareWriteRequest.payloads.add(bArr);
                this.pendingWrites.put(i2, prepareWriteRequest);
                return;
            }
            BleLogKt.debug("PrepareWriteRequest", "PrepareWriteRequest info mismatch: requestId=" + i2 + ", transport=" + i);
            return;
        }
        PrepareWriteRequest prepareWriteRequest2 = new PrepareWriteRequest(i, bArr);
        this.pendingWrites.put(i2, prepareWriteRequest2);
    }
}
