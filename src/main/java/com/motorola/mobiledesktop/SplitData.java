/*
 * Collects the chunks of one split message for a device in slots whose count is fixed at
 * construction. isComplete checks that every slot is filled, and assemble then rebuilds the
 * message. When cmd is 4, each chunk has a 31-byte header; any other cmd uses a 19-byte header.
 */
package com.motorola.mobiledesktop;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class SplitData {
    public final byte[][] chunks;
    public final byte cmd;
    public final String deviceId;
    public final byte msgId;

    public SplitData(String deviceId, byte msgId, byte cmd, int i) {
        this.deviceId = deviceId;
        this.msgId = msgId;
        this.cmd = cmd;
        this.chunks = new byte[i][];
    }

    /**
     * Returns false at the first null slot, and returns true when there are zero slots.
     */
    public final boolean isComplete() {
        LogUtil.logTotalNum(this.chunks.length, "isCompleted totalNum:", "SplitData");
        for (byte[] chunk : this.chunks) {
            if (chunk == null) {
                return false;
            }
        }
        return true;
    }

    // Joins the chunks: 16 header bytes, a type byte, then each chunk's payload.
    public final byte[] assemble() {
        ByteBuffer wrap;
        int length;
        if (this.cmd == 4) {
            byte[][] chunks = this.chunks;
            // Sizes the buffer on the assumption that every chunk except the last is as long as
            // the first. Example: chunks of 131, 131 and 81 bytes give 100·2 + 29 = 229, plus 81 −
            // 31 = 50, for 279 bytes = 16 + 1 + 12 + 100 + 100 + 50.
            length = (chunks[0].length - 31) * (chunks.length - 1) + 29;
            wrap = ByteBuffer.allocate(this.chunks[this.chunks.length - 1].length - 31 + length);
            wrap.put(Arrays.copyOf(this.chunks[0], 16));
            wrap.put((byte) 1);
            wrap.put(Arrays.copyOfRange(this.chunks[0], 19, 31));
            for (byte[] chunk : this.chunks) {
                wrap.put(Arrays.copyOfRange(chunk, 31, chunk.length));
            }
        } else {
            // Example: chunks of 119, 119 and 69 bytes give 100·2 + 17 + 50 = 267 bytes.
            length = (this.chunks[0].length - 19) * (this.chunks.length - 1) + 17;
            wrap = ByteBuffer.allocate(this.chunks[this.chunks.length - 1].length - 19 + length);
            wrap.put(Arrays.copyOf(this.chunks[0], 16));
            wrap.put((byte) 2);
            for (byte[] chunk : this.chunks) {
                wrap.put(Arrays.copyOfRange(chunk, 19, chunk.length));
            }
        }
        return wrap.array();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SplitData{deviceId=");
        sb.append(this.deviceId);
        sb.append(", msgId=");
        sb.append((int) this.msgId);
        sb.append(", cmd=");
        sb.append((int) this.cmd);
        sb.append(", bytes len=");
        return ProviderUtils.appendIntChar(sb, this.chunks.length, '}');
    }
}
