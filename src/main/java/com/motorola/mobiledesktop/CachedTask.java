/*
 * Builds one outgoing packet for a USB channel when constructed. It advances the channel's shared
 * sequence counter, asks the packet builder for a 20-byte header, then appends the payload and a
 * 4-byte checksum. Finally it records an id read back from the header.
 */
package com.motorola.mobiledesktop;

public final class CachedTask {
    public final byte[] data;
    public final int dataId;

    public CachedTask(UsbChannel2 channel, byte[] payload, int length) {
        byte[] header;
        UsbDataPacket cryptoContext = channel.packetBuilder;
        // The sequence counter lives on the channel's packet builder, so every task built for that
        // channel shares it. At Integer.MAX_VALUE it wraps to 1 instead of overflowing to a
        // negative number.
        int sequence = cryptoContext.sequence;
        if (sequence >= Integer.MAX_VALUE) {
            cryptoContext.sequence = 1;
        } else {
            cryptoContext.sequence = sequence + 1;
        }
        header = cryptoContext.buildPacket(channel.channelType, channel.address, channel.port, cryptoContext.sequence, length, 0);
        // 20-byte header, payload, then a 4-byte checksum over header and payload
        byte[] packet = new byte[length + 24];
        this.data = packet;
        // appendBytes returns the next write offset. The header fills bytes 0..19 and the payload
        // follows; with length 100 the payload occupies 20..119 and the offset becomes 120.
        int offset = UsbDataPacket.appendBytes(payload, this.data, UsbDataPacket.appendBytes(header, packet, 0, 20), length);
        // The checksum covers bytes 0 through length+19, that is, the header and the payload. It
        // is written into the last 4 bytes.
        byte[] checksumBytes = ActivityHelper.intToBytes(UsbDataPacket.crc32(0, length + 20, packet));
        UsbDataPacket.appendBytes(checksumBytes, this.data, offset, 4);
        // dataId is the int at byte 12, so it comes from the header rather than the payload.
        this.dataId = ActivityHelper.readInt(12, this.data);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OutputTask{dataId=");
        return ProviderUtils.appendIntChar(sb, this.dataId, '}');
    }
}
